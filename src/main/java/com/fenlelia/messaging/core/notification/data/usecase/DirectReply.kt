/*
 * Sends a reply typed into a notification through SendMessage. Only after a successful send does
 * it append a copy of the notification message to the store for that conversation. It returns that
 * copy, or the send's error as a failure.
 */
package com.fenlelia.messaging.core.notification.data.usecase

import com.fenlelia.messaging.core.conversation.data.usecase.SendMessage
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import java.io.File

class DirectReply internal constructor(
    private val sendMessage: SendMessage,
    private val notificationDataSource: NotificationDataSource
) {

    suspend fun execute(
        message: String,
        files: List<File>?,
        conversationId: String,
        notificationMessage: NotificationMessage,
        messagePreviewFailed: String?
    ): Result<NotificationMessage> {
        val sentResult = sendMessage.execute(message, files, conversationId, messagePreviewFailed)

        return if (sentResult.isSuccess) {
            val updatedMessage =
                notificationMessage.copy(message = message, direction = 1)
            // The Boolean result of add is ignored, so the returned success does not depend on it.
            notificationDataSource.add(conversationId, updatedMessage)
            Result.success(updatedMessage)
        } else {
            // A failed Result always holds an exception, so the !! cannot throw here.
            Result.failure(sentResult.exceptionOrNull()!!)
        }

    }
}
