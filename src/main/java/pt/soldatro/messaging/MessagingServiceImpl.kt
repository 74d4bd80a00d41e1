/*
 * Loads ads by id with one GET to the messaging ad_list endpoint under the configured API base
 * URL, and decodes the response body into MessagingAdsResponseDTO. The newApiFt flag picks which
 * session value goes into the Authorization header.
 */
package pt.soldatro.messaging

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.withCharset
import java.nio.charset.Charset
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.configuration.services.configuration.ConfigurationService

class MessagingServiceImpl(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository,
) : MessagingService {
    override suspend fun fetchAdsByIds(idList: List<String>, newApiFt: Boolean): MessagingAdsResponseDTO {
        return httpClient.get("${configurationService.getApiBaseUrl()}/api/v1/messaging/ad_list") {
            // The ids are sent as one comma-joined query value, so ["12","34"] becomes ids=12,34,
            // and an empty list sends an empty value.
            parameter("ids", idList.joinToString(","))
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            // With the flag on, the header uses the session output's shopToken, and it is left out
            // entirely when either the session or its output is null.
            if (newApiFt) {
                val session = sessionRepository.session.value
                session?.let {
                    it.output?.let {
                        header("Authorization", "tag:tokens.example,2013:api${it.shopToken}")
                    }
                }
            } else {
                // With the flag off, the header is always sent, and a null session puts the text
                // "null" after the prefix.
                header(
                    "Authorization",
                    "tag:tokens.example,2013:api${sessionRepository.session.value?.token}"
                )
            }

        }.body()
    }
}
