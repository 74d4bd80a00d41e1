/*
 * Contract for producing an error notification from a notification message.
 */
package com.fenlelia.messaging.core.notification.ui

import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

interface MessagingNotificationErrorCreator {
    fun createNotificationError(notificationMessage: NotificationMessage)
}
