/*
 * Downloads an attachment for a message, saves it through FileManager and records its state
 * through UpdateMessageDAO. The work runs on the injected coroutine context. The attachment is
 * marked as downloading, the streamed body is saved and linked to the message's attachment, and
 * the pair is returned. A failure other than cancellation is logged, marked as an error, and
 * rethrown.
 */
package com.fenlelia.messaging.core.attachment.data.download

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.UpdateMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

import timber.log.Timber

class DownloadFileApiClient(
    private val coroutineContext: CoroutineContext,
    private val downloadFileApiRest: DownloadFileApiRest,
    private val fileManager: FileManager,
    private val updateMessageDAO: UpdateMessageDAO,
) {

    suspend fun fetchFile(
        userId: String,
        attachment: Attachment,
        message: MessageModel
    ): Pair<MessageModel, Attachment> {
        return withContext(coroutineContext) {
            runCatching {
                updateMessageDAO.markAsDownloadingAttachment(message, attachment)

                // A null remotePath or contentType throws here and is handled like any other
                // download failure.
                val remotePath = attachment.remotePath!!
                val body = downloadFileApiRest.getFile(userId, remotePath)
                // Closes the response once its body has been saved.
                body.use {
                    val file = fileManager.save(
                        remotePath,
                        attachment.contentType!!,
                        body.byteStream()
                    )
                    // The file is linked only if the message holds an attachment with the same id;
                    // otherwise it is saved but not attached.
                    message.attachments?.find { it.id == attachment.id }?.configureFile(file)
                }
                message to attachment
            }.onFailure { error ->
                if (error is CancellationException) {
                    // Rethrowing cancellation escapes withContext, so the logging, the error mark
                    // and the idle mark below all get skipped.
                    throw error
                }
            }
        }.onFailure { error ->
            Timber.tag("MESSAGING_TAG").e(error, "Error Fetching file")
            updateMessageDAO.markAsErrorFetchingAttachment(message, attachment)
        }.also {
            // Runs after both success and a logged failure, before getOrThrow returns the pair or
            // rethrows the error.
            updateMessageDAO.markAsIdleIfDownloadingAttachment(message, attachment)
        }.getOrThrow()
    }
}
