/*
 * Uploads a message's pending attachments and checks whether an attachment's remote copy can be
 * resolved. In `uploadAttachments`, each attachment that is not yet uploaded and has a file is
 * processed in turn. Images are converted to JPEG and optimised, upload info is fetched for the
 * content type, and the file is sent through an uploader built from that info's extension. The
 * resulting DTOs are merged into the message, and the message is stored. Availability checks share
 * a pool of pending lookups keyed by remote path, so repeated non-border checks for one path can
 * reuse a single lookup.
 */
package app.attachment

import com.fenlelia.messaging.core.attachment.data.dto.AttachmentDTO
import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.AttachmentModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.s2_2
import kotlinx.coroutines.withContext
import attachment.media.ImageOptimizer
import app.messaging.DeferredCache
import app.messaging.isNotNullOrEmpty
import app.session.SessionIdProvider
import app.message.store.MessageRepository
import app.upload.AttachmentDtoFactory

class AttachmentUploader(
    private val uploadFileFactory: (String) -> FileUploader,
    private val credentialsRepository: AttachmentApi,
    private val downloadFileRepository: AttachmentRepository,
    private val updateMessageDAO: MessageRepository,
    private val subscriptionPool: DeferredCache<Boolean>,
    private val contentTypeProvider: ContentTypeProvider,
    private val optimizeImage: ImageOptimizer,
    private val imageQuality: Float,
    private val maxImageSize: Int,
    private val getUserIdUseCase: SessionIdProvider,
) {

    // Starts the remote lookup and registers the pending result in the pool under the attachment's remote path.
    private suspend fun checkRemoteExists(attachments: Attachment, messageModel: MessageModel, borderDelivery: Boolean): Deferred<Boolean> = coroutineScope {
        return@coroutineScope async {
            downloadFileRepository.resolveAttachment(getUserIdUseCase.getSessionId(), attachments, messageModel, borderDelivery)
        }.let {
            // The `!!` relies on the caller having already checked that `remotePath` is non-null
            // and non-empty.
            subscriptionPool.put(attachments.remotePath!!, it)
        }
    }

    /**
     * A null or empty remote path gives false without any lookup. When `borderDelivery` is true,
     * the pool is not read and a new lookup always starts, though that lookup is still registered
     * in the pool.
     */
    suspend fun isAttachmentAvailable(attachments: Attachment, messageModel: MessageModel, borderDelivery: Boolean): Boolean {
        return (attachments.remotePath?.takeIf { it.isNotNullOrEmpty() }
            ?.let { remotePath ->
                if (borderDelivery) {
                    checkRemoteExists(attachments, messageModel, borderDelivery)
                } else {
                    subscriptionPool.get(remotePath) ?: checkRemoteExists(attachments, messageModel, borderDelivery)
                }
            }
            ?.await()
            ?: false)
    }

    suspend fun uploadAttachments(messageModel: MessageModel): MessageModel {
        return try {
            // Uploads run one after another in list order. Attachments that are already uploaded
            // or yield no file get no DTO.
            val attachmentDTOList = messageModel.attachments.orEmpty()
                .filter { it.isNotUploaded && it.getOrGenerateFile() != null }
                .map { uploadAttachment(it) }

            val updatedMessageModel = AttachmentMapper.enrichAttachments(attachmentDTOList, messageModel)
            updateMessageDAO.updateMessage(updatedMessageModel)
        } catch (throwable: Throwable) {
            // Cancellation is rethrown untouched, so a cancelled upload does not mark the message
            // as failed.
            if (throwable is CancellationException) {
                throw throwable
            }
            // Status -1 is stored before rethrowing, so the failed state persists even though the
            // caller still sees the error.
            messageModel.status = -1
            updateMessageDAO.updateMessage(messageModel)
            throw throwable
        }
    }

    private suspend fun uploadAttachment(attachmentModel: AttachmentModel): AttachmentDTO {
        var file = attachmentModel.getOrGenerateFile()!!
        // The content type is changed before the upload info is fetched, so for an image the fetch
        // uses the changed type rather than the original one.
        if (contentTypeProvider.isImageMimeType(attachmentModel.contentType)) {
            attachmentModel.changeContentTypeToJpeg()
            file = optimizeImage.optimizeImage(file, imageQuality, maxImageSize)
        }
        val attachmentInfo = credentialsRepository.fetchAttachment(getUserIdUseCase.getSessionId(), attachmentModel.contentType)
        // The uploader is chosen by the extension returned from the fetch, not by the local file.
        val attachmentUploadInfo = withContext(s2_2.g) {
            uploadFileFactory(attachmentInfo.extension).upload(attachmentInfo, file)
        }
        return AttachmentDtoFactory.createAttachmentDto(attachmentModel.id, attachmentInfo, attachmentUploadInfo.file)
    }
}
