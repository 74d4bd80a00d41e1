/*
 * Uploads a file with its attachment info through an UploadFileRepository, which is either passed
 * in or built for a base path.
 */
package app.attachment

import app.attachments.network.AttachmentInfo
import app.upload.UploadFileApi
import app.upload.UploadFileDTO
import app.upload.UploadFileRepository
import network.ApiClientBase
import java.io.File
import http.HttpClient

class AttachmentUploader2 constructor(private val apiClient: UploadFileRepository) {
    /**
     * Builds the repository on an UploadFileApi service created by an ApiClientBase whose client
     * is a default HttpClient.
     */
    constructor(pathUrl: String) : this(
        UploadFileRepository(
            object : ApiClientBase(
                pathUrl = pathUrl
            ) {
                override fun buildClient() = HttpClient.Builder().build()
            }.createService(UploadFileApi::class.java)
        )
    )

    suspend fun upload(
        attachmentInfo: AttachmentInfo,
        file: File
    ): UploadFileDTO {
        // Suspends until the repository returns the upload result.
        return apiClient.uploadFile(attachmentInfo, file)
    }
}
