/*
 * For one conversation, it finds stored messages that are incoming, unread and have a message id.
 * It sends each one to MarkMessageAsRead and flags the stored message as read only when that call
 * confirms it.
 */
package com.fenlelia.messaging.core.notification.data.usecase

import com.fenlelia.messaging.core.common.data.utils.isNotEmpty
import com.fenlelia.messaging.core.conversation.data.usecase.MarkMessageAsRead
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource

class MarkNotificationAsRead internal constructor(
    private val notificationDataSource: NotificationDataSource,
    private val markMessageAsRead: MarkMessageAsRead
) {

    suspend fun execute(conversationId: String) {
        // A null result from get becomes empty, so nothing happens.
        notificationDataSource.get(conversationId)
            .orEmpty()
            .filter {
                it.isDirectionIn &&
                        it.isUnread &&
                        it.messageId.isNotEmpty()
            }.forEach {
                // Uses each message's own conversationId, not the parameter.
                val actionResult = markMessageAsRead.execute(it.conversationId, it.messageId)
                // A failure or a false result leaves the message unread, so a later call tries it
                // again.
                if (actionResult.isSuccess && actionResult.getOrNull() == true) {
                    it.markAsRead()
                }
            }
    }
}
