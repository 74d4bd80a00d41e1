/*
 * Connects message attachments to the local file cache, running on a supplied coroutine context.
 * populate copies an attachment's own file into the cache when it is missing, then sets the
 * model's status and saves the message. fetchFile looks up the cached file, binds it to the model
 * and saves the message. Both find the model by id and return quietly when the path or content
 * type is absent.
 */
package attachment

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.AttachmentModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import app.message.store.MessageRepository
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext

class AttachmentFileLoader(
    private val fileManager: FileManager,
    private val updateMessageDAO: MessageRepository,
    private val coroutineContext: CoroutineContext
) {

    suspend fun populate(message: MessageModel, attachment: Attachment) =
        withContext(coroutineContext) {
            // A null attachment list returns early, but first throws NoSuchElementException when
            // no model has this id.
            val attachmentModel: AttachmentModel =
                message.attachments?.first { it.id == attachment.id } ?: return@withContext
            val remotePath: String = attachmentModel.remotePath ?: return@withContext
            val contentType: String = attachmentModel.contentType ?: return@withContext

            try {
                if (!fileManager.isCached(remotePath, contentType)) {
                    // When orGenerateFile is null nothing is cached, yet the status change below
                    // still runs.
                    attachment.orGenerateFile?.also {
                        fileManager.store(remotePath, contentType, FileInputStream(it))
                    }
                }

                attachmentModel.apply {
                    status = 2
                }

                updateMessageDAO.updateMessage(message)
            } catch (e: IOException) {
                Timber.tag("MESSAGING_TAG").w(
                    e,
                    "populate (...) IOException"
                )
            }
            return@withContext
        }

    suspend fun fetchFile(attachment: Attachment, message: MessageModel): File? =
        withContext(coroutineContext) {
            val attachmentModel: AttachmentModel =
                message.attachments?.first { it.id == attachment.id } ?: return@withContext null
            val remotePath: String = attachmentModel.remotePath ?: return@withContext null
            val contentType: String = attachmentModel.contentType ?: return@withContext null

            try {
                // A null from getFile, or a file missing on disk, gives null; otherwise the file
                // is returned after the message is saved.
                fileManager.getFile(remotePath, contentType)?.also { file ->
                    if (!file.exists()) {
                        return@withContext null
                    }
                    attachmentModel.configureFile(file)
                    updateMessageDAO.updateMessage(message)
                }
            } catch (e: IOException) {
                Timber.tag("MESSAGING_TAG").w(e, "fetchFile (...) IOException")
                null
            }
        }
}
