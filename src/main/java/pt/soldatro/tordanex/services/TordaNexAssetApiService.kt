/*
 * Fetches a user's transaction resources with a GET request to the configured API base URL and
 * decodes the response body as TordaNexAssetsApiDTO. The newApiFt flag decides which value from
 * the current session is sent as the Token query parameter.
 */
package pt.soldatro.tordanex.services

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.withCharset
import java.nio.charset.Charset
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.tordanex.services.api.TordaNexAssetsApiDTO
import pt.soldatro.configuration.services.configuration.ConfigurationService

class TordaNexAssetApiService(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository
): TordaNexAssetService {
    override suspend fun getAssets(
        userId: String?,
        newApiFt: Boolean
    ): TordaNexAssetsApiDTO? {
        // The path is appended directly to getApiBaseUrl, so a base URL ending in a slash would
        // produce a double slash.
        val url = "${configurationService.getApiBaseUrl()}/transactions/resources"
        
        return httpClient.get(urlString = url) {
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            // Ktor's parameter skips null values, so a null userId leaves the query parameter out.
            parameter("userId", userId)
            
            // The token is only sent when the current session provides one
            if (newApiFt) {
                // The session is read once, while the request is being built. With newApiFt, the
                // token comes from output.shopToken; otherwise it comes from session.token.
                val session = this@TordaNexAssetApiService.sessionRepository.session.value
                session?.output?.let { output ->
                    parameter("Token", output.shopToken)
                }
            } else {
                val session = this@TordaNexAssetApiService.sessionRepository.session.value
                
                session?.token?.let { token ->
                    parameter("Token", token)
                }
            }
        }.body()
    }
}
