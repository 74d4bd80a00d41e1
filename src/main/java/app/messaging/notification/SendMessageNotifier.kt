/*
 * Sends a reply through createConversation. Only when the Result succeeds does it store and return
 * a copy of the notification with the sent text and the failure flag cleared.
 */
package app.messaging.notification

import app.conversation.MessageSender2
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import java.io.File

/**
 * Sends a message and, on success, stores an updated copy of the notification message.
 */
internal class SendMessageNotifier(
    private val sendMessage: MessageSender2,
    private val notificationDataSource: NotificationDataSource,
) {
    suspend fun sendMessageAndNotify(
        message: String,
        attachments: List<File>,
        conversationId: String,
        notification: NotificationMessage,
        replyLocalId: String
    ): Result<NotificationMessage> {
        return sendMessage.createConversation(
            message,
            attachments,
            conversationId,
            replyLocalId
        ).map {
            // The copy keeps every other field of the original and is added under conversationId
            // before it is returned. On failure, map skips this block, so nothing is stored and
            // the failure passes through.
            notification.copy(
                message = message,
                isFailedMessage = false
            ).also { n -> notificationDataSource.add(conversationId, n) }
        }
    }
}
