package com.fenlelia.messaging.core.attachment.data

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.attachment.data.upload.UploadDTOAttachmentDTOMapper
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

/**
 * Moves the files of messages: downloads received ones, uploads the ones about to be sent. An
 * upload asks for credentials first; they name the object-store address it goes to.
 */
class FileAgent internal constructor(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val downloadFileRepository: DownloadFileRepository,
    private val credentialsRepository: CredentialsRepository,
    private val uploadFileRepository: (String) -> UploadFileRepository,
) {
    suspend fun fetchFile(attachment: Attachment, message: MessageModel, forceToDownload: Boolean): Boolean =
        downloadFileRepository.fetchFile(getUserIdUseCase(), attachment, message, forceToDownload)

    /**
     * Uploads every attachment that has a file and no remote path yet, and returns the message
     * with the remote paths set.
     */
    suspend fun uploadFiles(message: MessageModel): MessageModel {
        val userId = getUserIdUseCase()
        val uploaded = message.attachments.orEmpty()
            .filter { it.remotePath.isNullOrEmpty() }
            .mapNotNull { attachment ->
                val file = attachment.orGenerateFile ?: return@mapNotNull null
                val credentials = credentialsRepository.getCredentials(userId, attachment.contentType)
                uploadFileRepository(credentials.uploadUrl).uploadFile(credentials, file)
                UploadDTOAttachmentDTOMapper.map(attachment.id, credentials, file)
            }
        return if (uploaded.isEmpty()) message else UploadFileMapper.map(uploaded, message)
    }
}
