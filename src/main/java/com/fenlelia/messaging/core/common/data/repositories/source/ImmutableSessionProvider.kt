/*
 * Returns, on every call, a new session holding the user id and optional token fixed at
 * construction.
 */
package com.fenlelia.messaging.core.common.data.repositories.source

import com.fenlelia.messaging.core.common.data.base.session.SessionMessaging
import com.fenlelia.messaging.core.common.data.base.session.SessionProvider

class ImmutableSessionProvider(
    private val userId: String,
    private val token: String?
) : SessionProvider {
    override suspend fun provideSession(): SessionMessaging =
        ImmutableSessionMessaging(
            userId,
            token
        )
}
