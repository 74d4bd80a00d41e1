/*
 * Builds an AttachmentDTO for an attachment by pairing its id and local file with the remote
 * object path and content type taken from the upload credentials.
 */
package com.fenlelia.messaging.core.attachment.data.upload

import com.fenlelia.messaging.core.attachment.data.credentials.CredentialsDTO
import com.fenlelia.messaging.core.attachment.data.dto.AttachmentDTO
import java.io.File

internal object UploadDTOAttachmentDTOMapper {
    fun map(attachmentModelId: String, credentialsDTO: CredentialsDTO, file: File): AttachmentDTO {
        return AttachmentDTO(
            id = attachmentModelId,
            remotePath = credentialsDTO.remoteObjectPath,
            contentType = credentialsDTO.contentType,
            file = file,
        )
    }
}
