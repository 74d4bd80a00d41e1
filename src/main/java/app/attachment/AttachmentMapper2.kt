/*
 * Fills each attachment of a message model from the DTO with the same id, and returns that same
 * message after changing it in place.
 */
package app.attachment

import com.fenlelia.messaging.core.attachment.data.dto.AttachmentDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

object AttachmentMapper2 {
    fun enrichAttachments(
        attachmentsDto: List<AttachmentDTO>,
        message: MessageModel
    ): MessageModel {
        // Null attachments leave the message as is; with no matching DTO, configureFile gets null
        // and remotePath and contentType become null.
        message.attachments?.forEach { attachmentModel ->
            attachmentModel.configureFile(attachmentsDto.firstOrNull { it.id == attachmentModel.id }?.file)
            attachmentModel.remotePath = attachmentsDto.firstOrNull { it.id == attachmentModel.id }?.remotePath
            attachmentModel.contentType = attachmentsDto.firstOrNull { it.id == attachmentModel.id }?.contentType
        }
        return message
    }
}
