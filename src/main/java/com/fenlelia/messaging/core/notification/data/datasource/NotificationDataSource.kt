/*
 * Declares the per-conversation store of notification messages that the notification use cases
 * read, append to and clear by conversation id.
 */
package com.fenlelia.messaging.core.notification.data.datasource

import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

interface NotificationDataSource {
    fun contains(conversationId: String?): Boolean
    fun add(
        conversationId: String?,
        notification: NotificationMessage
    ): Boolean

    fun add(
        conversationId: String?,
        notification: MessagingNotification
    ): Boolean

    /**
     * May return null; MarkNotificationAsRead treats null as an empty collection.
     */
    fun get(conversationId: String?): Collection<NotificationMessage>?
    fun remove(conversationId: String?)
}
