/*
 * Records every incoming notification in the data source under its conversation id, then hands it
 * to the optional creator to build and show it.
 */
package com.fenlelia.messaging.core.notification.ui

import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

open class DefaultMessagingNotificationHandler(
    private val notificationCreator: MessagingNotificationCreator?,
    private val notificationDataSource: NotificationDataSource
) :
    NotificationHandler {

    override fun notify(notification: MessagingNotification): Boolean {
        val notificationMessage = NotificationMessage(notification)
        val conversationId = notification.conversationId
        // Storing comes first and happens even without a creator, so the message is kept even when
        // nothing is displayed.
        notificationDataSource.add(conversationId, notification)
        notificationCreator?.let {
            return it.createAndShowNotification(notificationMessage)
        }
        // Without a creator nothing is shown and false is returned.
        return false
    }
}
