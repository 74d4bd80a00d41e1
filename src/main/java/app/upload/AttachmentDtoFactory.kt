package app.upload

import app.attachments.network.AttachmentInfo
import com.fenlelia.messaging.core.attachment.data.dto.AttachmentDTO
import java.io.File

/**
 * The attachment type comes from the authorization's name, the same value the upload repository
 * gives as the file body's media type.
 */
object AttachmentDtoFactory {
    /**
     * Create the AttachmentDTO to Post to the Attachment API
     *
     * @param attachmentModelId unique Id to attach to attachment
     * @param credentialsDTO the [AttachmentInfo] response when fetching the authorization
     * @param file the new created file to upload
     * @return an [AttachmentDTO] instance to be used post by the API
     */
    fun createAttachmentDto(
        attachmentModelId: String,
        credentialsDTO: AttachmentInfo,
        file: File
    ): AttachmentDTO =
        AttachmentDTO(
            id = attachmentModelId,
            remotePath = credentialsDTO.path,
            contentType = credentialsDTO.name,
            file = file
        )
}
