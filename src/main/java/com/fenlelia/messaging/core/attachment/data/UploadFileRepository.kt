package com.fenlelia.messaging.core.attachment.data

import com.fenlelia.messaging.core.attachment.data.credentials.CredentialsDTO
import com.fenlelia.messaging.core.attachment.data.upload.UploadFileApiClient
import com.fenlelia.messaging.core.attachment.data.upload.UploadFileApiRest
import com.fenlelia.messaging.core.attachment.data.upload.UploadFileDTO
import com.fenlelia.messaging.core.common.data.base.api.RestBuilder
import java.io.File
import okhttp3.OkHttpClient

/**
 *  Class that represents the repository to manage upload of attachments
 *
 */
internal class UploadFileRepository(
    private val apiClient: UploadFileApiClient,
) {
    /**
     * Builds its own client from the base URL, with an OkHttpClient using the builder's default
     * settings.
     */
    constructor(pathUrl: String) : this(
        apiClient = UploadFileApiClient(
            object : RestBuilder(pathUrl) {
                override fun provideOkHttpClient(): OkHttpClient {
                    return OkHttpClient.Builder().build()
                }
            }.build(UploadFileApiRest::class.java),
        ),
    )

    /**
     * Function to upload file from [File] based on [CredentialsDTO]
     *
     * @param credentialsDTO data object that represents a credential for the upload.
     * @param file the file to upload
     *
     */
    suspend fun uploadFile(credentialsDTO: CredentialsDTO, file: File): UploadFileDTO {
        // No retry happens here; a failure from the client reaches the caller.
        return apiClient.uploadFile(credentialsDTO, file)
    }
}
