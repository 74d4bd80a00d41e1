/*
 * Supplies the local user's name, which may be null.
 */
package com.fenlelia.messaging.core.notification.ui

interface UserNameProvider {

    fun provideUserName(): String?
}
