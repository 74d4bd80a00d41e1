/*
 * Wraps one FileAgent.fetchFile call in a Result, so the fetched Boolean becomes a success and any
 * thrown error becomes a failure. Coroutine cancellation is the one exception that is rethrown
 * instead of wrapped.
 */
package com.fenlelia.messaging.core.attachment.data.usecase

import com.fenlelia.messaging.core.attachment.data.FileAgent
import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import java.util.concurrent.CancellationException

class DownloadFile(
    private val fileAgent: FileAgent
) {

    suspend fun execute(
        attachment: Attachment,
        message: MessageModel,
        forceToDownload: Boolean
    ): Result<Boolean> {
        return try {
            Result.success(
                fileAgent.fetchFile(
                    attachment = attachment,
                    message = message,
                    forceToDownload = forceToDownload
                )
            )
        } catch (throwable: Throwable) {
            // Rethrown so that a cancelled coroutine stops rather than reporting an ordinary
            // failure to the caller.
            if (throwable is CancellationException) {
                throw throwable
            }
            return Result.failure(throwable)
        }
    }
}
