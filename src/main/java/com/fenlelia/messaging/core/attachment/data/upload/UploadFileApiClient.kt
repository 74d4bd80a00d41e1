/*
 * Uploads a local file as a multipart request built from upload credentials, then turns HTTP
 * failures into the app's own exceptions. Credential details become plain-text form parts, and the
 * file becomes a part typed with the credentials' content type. Success yields an UploadFileDTO
 * marked uploaded. Any failure is caught into a Result, remapped and rethrown.
 */
package com.fenlelia.messaging.core.attachment.data.upload

import com.fenlelia.messaging.core.attachment.data.credentials.CredentialsDTO
import com.fenlelia.messaging.core.common.data.exceptions.AttachmentTypeMismatchException
import com.fenlelia.messaging.core.common.data.exceptions.LoginRequiredException
import com.fenlelia.messaging.core.common.data.exceptions.ServerException
import com.fenlelia.messaging.core.common.utils.mapError
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * Server message that, together with status 400, marks a rejected attachment type.
 */
const val ERROR_ATTACHMENT_TYPE_MISMATCH = "ATTACHMENT_TYPE_MISMATCH"

internal class UploadFileApiClient(private val uploadFileApiRest: UploadFileApiRest) {

    suspend fun uploadFile(credentialsDTO: CredentialsDTO, file: File): UploadFileDTO {
        val result: Result<UploadFileDTO> = try {
            // Each credentials entry becomes its own text/plain part under the same key.
            val parameters = credentialsDTO.credentialsDetails.mapValues { (_, value) ->
                value.toRequestBody("text/plain".toMediaType())
            }

            val fileUploadBody = file.asRequestBody(credentialsDTO.contentType.toMediaType())

            uploadFileApiRest.uploadFile(parameters, fileUploadBody)
            // The response body is never read, so reaching this line counts as success.
            Result.success(UploadFileDTO(isUploaded = true, file = file))
        } catch (error: Throwable) {
            // Cancellation must reach the coroutine instead of being wrapped as a failure
            if (error is CancellationException) throw error
            Result.failure(error)
        }
        return result.mapError { error: Throwable ->
            if (error is HttpException) {
                val gson = Gson()
                // The JSON error body supplies the status used below; the HTTP code is used when the body cannot be read.
                val uploadFileResponse: UploadFileResponse? = runCatching {
                    gson.fromJson(error.response()?.errorBody()?.charStream(), UploadFileResponse::class.java)
                }.getOrNull()
                // The parsed body's status takes priority over the HTTP code. For example, a 500
                // response whose body parses with status 403 maps to LoginRequiredException.
                val status = uploadFileResponse?.status ?: error.code()
                when {
                    (status == 401 || status == 403) -> LoginRequiredException
                    // A 400 with any other message falls through to ServerException(400).
                    status == 400 && uploadFileResponse?.message == ERROR_ATTACHMENT_TYPE_MISMATCH -> AttachmentTypeMismatchException()
                    else -> ServerException(status)
                }
            } else {
                // Non-HTTP errors pass through unchanged and are rethrown by getOrThrow.
                error
            }
        }.getOrThrow()
    }
}
