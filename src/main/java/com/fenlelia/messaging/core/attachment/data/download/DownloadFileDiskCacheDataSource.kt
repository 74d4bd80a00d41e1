/*
 * Keeps attachment files in a local disk cache through a FileManager and records the result on the
 * owning message through UpdateMessageDAO. Both methods find the attachment model inside the
 * message by id and need its remote path and content type. They run on the injected coroutine
 * context and log an IOException instead of throwing it.
 */
package com.fenlelia.messaging.core.attachment.data.download

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.UpdateMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import timber.log.Timber

public class DownloadFileDiskCacheDataSource(
    internal val fileManager: FileManager,
    internal val updateMessageDAO: UpdateMessageDAO,
    private val coroutineContext: CoroutineContext,
) {
    public suspend fun getFile(
        attachment: Attachment,
        message: MessageModel,
    ): File? = withContext(coroutineContext) {
        // The elvis return covers only a null attachments list; if no entry has this id, first
        // throws NoSuchElementException rather than returning null.
        val attachmentModel = message.attachments?.first { it.id == attachment.id } ?: return@withContext null
        val remotePath = attachmentModel.remotePath
            ?: return@withContext null
        val mimeType = attachmentModel.contentType
            ?: return@withContext null
        try {
            // A File from the manager does not prove a cached copy exists, so existence is checked
            // here. Only an existing file is configured on the model and the message persisted;
            // otherwise the call yields null.
            fileManager.getFile(remotePath, mimeType)?.also {
                if (it.exists()) {
                    attachmentModel.configureFile(it)
                    updateMessageDAO.execute(message)
                } else return@withContext null
            }
        } catch (exception: IOException) {
            Timber.tag("MESSAGING_TAG").e(exception, "fetchFile (...) IOException")
            null
        }
    }

    public suspend fun populate(message: MessageModel, attachment: Attachment) {
        withContext(coroutineContext) {
            val attachmentModel = message.attachments?.first { it.id == attachment.id } ?: return@withContext
            val remotePath = attachmentModel.remotePath
                ?: return@withContext
            val mimeType = attachmentModel.contentType
                ?: return@withContext
            try {
                // Saves only when nothing is cached under this path and type, copying from the
                // attachment's own file. With SimpleFileManager the stream is closed after the
                // copy.
                if (!fileManager.exist(remotePath, mimeType)) {
                    attachment.orGenerateFile?.run {
                        fileManager.save(remotePath, mimeType, FileInputStream(this))
                    }
                }
                // The status is set and the message persisted whether a save happened, the file
                // already existed, or orGenerateFile returned null.
                attachmentModel.status = 2
                updateMessageDAO.execute(message)
            } catch (exception: IOException) {
                Timber.tag("MESSAGING_TAG").e(exception, "populate (...) IOException")
            }
        }
    }
}
