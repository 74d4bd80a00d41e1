package app.upload

import app.attachments.network.AttachmentInfo
import app.utils.mapFailure
import com.google.gson.Gson
import app.conversation.exceptions.AttachmentTypeMismatchException
import app.conversation.exceptions.ErrorCodeException
import app.conversation.exceptions.LoginRequiredException
import kv.j_2
import zh.c0_2
import zh.x_2
import java.io.File
import java.util.concurrent.CancellationException

internal class UploadFileRepository(private val uploadFileApiRest: UploadFileApi) {

    /**
     * Upload File attachment to the Attachment Service, returning whether it's been uploaded or not
     * in [UploadFileDTO]
     *
     * @param credentialsDTO the [AttachmentInfo] response when fetching the authorization
     * @param file The file to be uploaded
     * @return an [UploadFileDTO] instance indicating whether it's been uploaded or not
     *
     * @throws ErrorCodeException when there is an error in the request
     */
    suspend fun uploadFile(credentialsDTO: AttachmentInfo, file: File): UploadFileDTO {
        val uploadResult = try {
            // Every header value is paired with "text/plain", while the file is paired with the
            // authorization's name.
            val header = credentialsDTO.headers.mapValues {
                c0_2.a.b(it.value, x_2.e.b("text/plain"))
            }
            val fileBody = c0_2.a.a(file, x_2.e.b(credentialsDTO.name))
            uploadFileApiRest.upload(header, fileBody)
            // A failed upload never returns a result with isUploaded set to false. It always ends
            // in a thrown error.
            Result.success(UploadFileDTO(isUploaded = true, file = file))
        } catch (error: Throwable) {
            // cancellation is propagated instead of being reported as a failure
            if (error is CancellationException) throw error
            Result.failure(error)
        }
        return uploadResult.mapFailure { error ->
            if (error is j_2) {
                val gson = Gson()
                val json = error.c()?.d()?.c()
                val result = runCatching { gson.fromJson(json, UploadFileResponse::class.java) }.getOrNull()
                // A body that is empty or not JSON gives no status; the HTTP code is used instead.
                val status = result?.status ?: error.a()
                when {
                    // 401 and 403 both mean login required. A 400 is a type mismatch only when the
                    // message matches exactly. Any other status keeps its code.
                    status == 401 || status == 403 -> LoginRequiredException.create()
                    status == 400 && result?.message == "ATTACHMENT_TYPE_MISMATCH" -> AttachmentTypeMismatchException()
                    else -> ErrorCodeException(status)
                }
            } else {
                // Errors that are not j_2 are rethrown unchanged.
                error
            }
        }.getOrThrow()
    }
}
