package app.messaging.notification

import app.conversation.SendMessageUseCase
import app.messaging.isNotNullOrEmpty
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource

/**
 * Collects unread direction IN messages and marks them as read, letting the BE know about it.
 */
internal class MarkConversationReadUseCase(
    private val notificationDataSource: NotificationDataSource,
    private val markMessageAsRead: SendMessageUseCase,
) {

    suspend fun markConversationRead(conversationId: String) {
        // With no stored messages the list is empty and no request is made; messages without a
        // messageId are skipped.
        val unreadMsg = notificationDataSource[conversationId]
                ?.filter { it.isDirectionIn && it.isUnread }
                ?.filter { it.messageId.isNotNullOrEmpty() }
                ?: emptyList()

        unreadMsg.forEach { msg ->
            // Communicate with BE:
            // the message is only marked as read locally when the BE confirmed it
            val result = markMessageAsRead.sendMessage(msg.conversationId, msg.messageId)
            // Success alone is not enough, the result must be true; otherwise the message stays
            // unread and is collected again by a later call.
            if (result.isSuccess && result.getOrNull() == true) {
                msg.markAsRead()
            }
        }
    }
}
