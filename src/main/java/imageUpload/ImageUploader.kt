/*
 * Uploads one image payload as a multipart POST to the API's ad-images endpoint and reports
 * percentage progress through a shared state flow. The request is built in steps: the URL, an
 * authorization header when the current session has a partner token, a single JPEG file part, an
 * upload progress callback, and then the method. The response body is decoded as ImageResponseDTO.
 */
package imageUpload

import config.ConfigurationService
import app.image.dto.ImageData
import dtos.ImageResponseDTO
import ids.IdGenerator
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.MutableStateFlow
import config.file.SessionRepository
import app.upload2.Payload
import upload.UploadResult
import app.upload3.FileUploader

class ImageUploader(private val httpClient: HttpClient, private val configurationService: ConfigurationService, private val sessionRepository: SessionRepository) : FileUploader {

    override suspend fun uploadWithProgress(file: Payload, progress: MutableStateFlow<Pair<Payload, Float>>): UploadResult {
        val baseUrl = configurationService.apiUrl + "/images/ads"
        val url = HttpRequestBuilder()
        url.url(baseUrl)
        sessionRepository.session.value?.partnerToken?.let { token ->
            url.header("Authorization", token)
        }
        // Only ImageData payloads add a file part; any other payload yields a multipart body with
        // no parts.
        url.setBody(MultiPartFormDataContent(formData {
            (file as? ImageData)?.let { imageData ->
                val data: ByteArray = imageData.data
                this.append("file", data, Headers.build {
                    append(HttpHeaders.ContentType, "image/jpeg")
                    // Each upload gets a freshly generated file name, so uploading the same bytes
                    // twice sends different names.
                    append(HttpHeaders.ContentDisposition, "filename=${IdGenerator.generate().value}.jpg")
                })
            }
        }, "WebAppBoundary"))
        // Progress is a whole percent, because the multiplication and division happen before the
        // conversion to Float; for example, 512 of 2048 bytes gives 25.0.
        url.onUpload { bytesWritten, contentLength ->
            val progressValue: Float = (bytesWritten * 100 / contentLength).toFloat()
            progress.emit(Pair(file, progressValue))
        }
        url.method = HttpMethod.Post
        return HttpStatement(url, httpClient).execute().body<ImageResponseDTO>()
    }
}
