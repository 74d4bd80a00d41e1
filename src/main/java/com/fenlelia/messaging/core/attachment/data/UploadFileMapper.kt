package com.fenlelia.messaging.core.attachment.data

import com.fenlelia.messaging.core.attachment.data.dto.AttachmentDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.AttachmentModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

/**
 *  This class is the mapper to bind some properties of [AttachmentDTO] to [MessageModel]
 *  after a upload attachment succeeded
 */
internal object UploadFileMapper {

    /**
     * Maps properties from [AttachmentDTO] to respective properties on its correspondent [AttachmentModel]
     */
    fun map(
        attachmentsDto: List<AttachmentDTO>,
        message: MessageModel,
    ): MessageModel {
        // Mutates the attachment models in place and discards the map result, so the same message
        // instance is returned.
        message.attachments?.map { model ->
            val fileId =
                attachmentsDto.firstOrNull { dto -> dto.id == model.id }?.file
            // A model with no DTO of the same id gets a null file id, remote path and content
            // type, overwriting any earlier values.
            model.configureFile(fileId)
            val remotePath =
                attachmentsDto.firstOrNull { dto -> dto.id == model.id }?.remotePath
            model.remotePath = remotePath
            val contentType =
                attachmentsDto.firstOrNull { dto -> dto.id == model.id }?.contentType
            model.contentType = contentType
        }
        return message
    }
}
