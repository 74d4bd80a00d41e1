/*
 * Sends one image as a multipart POST to the images/ads endpoint under the configured base URL and
 * returns the decoded response. It reads a partner token from the current session and sets it as
 * the Authorization header; a feature toggle decides which session field holds that token. While
 * the body is sent, it pushes the item and a percentage into the caller's state flow.
 */
package pt.soldatro.uploader.expectations

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Clock
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.configuration.services.configuration.ConfigurationService
import pt.soldatro.upload.controllers.upload.UploadItem
import pt.soldatro.uploader.UploadService
import pt.soldatro.uploader.dtos.ImageResponseDTO
import pt.soldatro.uploader.dtos.ImageUploadDTO

class ImageUploadService(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository,
    private val featureTogglesRepository: FeatureTogglesRepository,
) : UploadService {

    override suspend fun upload(
        item: UploadItem,
        progress: MutableStateFlow<Pair<UploadItem, Float>>
    ): ImageResponseDTO {

        val url = "${configurationService.baseUrl}/images/ads"

        val response = httpClient.post(url) {
            // If the session or its token is null, no Authorization header is set, and the request
            // is still sent.
            if (featureTogglesRepository.isEnabled(FeatureKey.UseNewAPI)) {
                sessionRepository.session.value
                    ?.output?.partnerToken?.let {
                        header("Authorization", it)
                    }
            } else {
                sessionRepository.session.value
                    ?.partnerToken?.let {
                        header("Authorization", it)
                    }
            }

            setBody(
                MultiPartFormDataContent(
                    formData {
                        // If the item is not an ImageUploadDTO, or its data is null, the form has
                        // no file part.
                        val data = (item as? ImageUploadDTO)?.data

                        data?.let {
                            append("file", it, Headers.build {
                                append(HttpHeaders.ContentType, "image/jpeg")
                                // The file name is the current epoch milliseconds, such as
                                // 1700000000000.jpg.
                                append(HttpHeaders.ContentDisposition, "filename=${Clock.System.now().toEpochMilliseconds()}.jpg")
                            })
                        }
                    },
                    "WebAppBoundary"
                )
            )

            onUpload { bytesSentTotal, contentLength ->
                // An unknown length reports no progress.
                if (contentLength == null) return@onUpload
                // Progress is on a 0 to 100 scale, not 0 to 1. Integer division truncates before
                // the float conversion, so 1023 of 2048 bytes gives 49.0.
                progress.emit(Pair(item, ((bytesSentTotal * 100) / contentLength).toFloat()))
            }
        }

        // The declared return type makes body() deserialize the response into ImageResponseDTO.
        return response.body()
    }
}
