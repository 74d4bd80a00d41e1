/*
 * Suspending source of a session; callers must handle a null result.
 */
package com.fenlelia.messaging.core.common.data.base.session

interface SessionProvider {
    suspend fun provideSession(): SessionMessaging?
}
