/*
 * Makes sure an attachment is present locally. Unless a download is forced, it checks the disk
 * cache first. On a miss, or when forced, it downloads through the API and stores the downloaded
 * message and attachment in that same cache.
 */
package app.attachment

import attachment.AttachmentDownloader
import attachment.AttachmentFileLoader
import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

class AttachmentRepository(
    private val diskCacheDataSource: AttachmentFileLoader,
    private val apiClient: AttachmentDownloader,
) {

    suspend fun resolveAttachment(
        conversationId: String,
        attachment: Attachment,
        messageModel: MessageModel,
        forceDownload: Boolean,
    ): Boolean {
        if (!forceDownload) {
            // First, check the disk
            val attachmentFile = diskCacheDataSource.fetchFile(attachment, messageModel)
            if (attachmentFile != null) {
                // The cached file is only checked for presence; it is not returned.
                return true
            }
        }

        // Otherwise download it through the api
        val (downloadedMessage, downloadedAttachment) =
            apiClient.downloadAttachment(conversationId, attachment, messageModel)
        // Cache the downloaded attachment
        diskCacheDataSource.populate(downloadedMessage, downloadedAttachment)
        // Every return in this method is true, so the result does not tell cache hits from
        // downloads.
        return true
    }
}
