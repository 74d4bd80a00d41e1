/*
 * Downloads an attachment, stores it through the file manager and records its state in the message
 * repository. It is marked uploading first, marked error if the transfer fails, and marked sent on
 * both paths, after which any failure is rethrown.
 */
package attachment

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import app.message.store.MessageRepository
import timber.log.Timber
import java.io.File
import java.util.concurrent.CancellationException

class AttachmentDownloader(
    private val downloadFileApiRest: AdStateRepository,
    private val fileManager: FileManager,
    private val updateMessageDAO: MessageRepository
) {

    suspend fun downloadAttachment(
        url: String,
        attachment: Attachment,
        message: MessageModel
    ): Pair<MessageModel, Attachment> {
        val result: Result<Pair<MessageModel, Attachment>> = try {
            updateMessageDAO.markAttachmentUploading(message, attachment)
            // Both remote path and content type must be non-null or this throws; use closes the
            // response once its byte stream is stored.
            val downloadedFile: File = downloadFileApiRest.download(url, attachment.remotePath!!).use { file ->
                fileManager.store(
                    attachment.remotePath!!,
                    attachment.contentType!!,
                    file.byteStream()
                )
            }

            message.attachments?.firstOrNull { it.id == attachment.id }?.configureFile(downloadedFile)

            Result.success(message to attachment)
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than wrapped, so coroutine cancellation is never
            // recorded as an attachment error.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        result.exceptionOrNull()?.let {
            Timber.tag("MESSAGING_TAG").e(it, "Error Fetching file")
            updateMessageDAO.markAttachmentError(message, attachment)
        }

        updateMessageDAO.markAttachmentSent(message, attachment)

        return result.getOrThrow()
    }
}
