/*
 * Sends sign-in credentials as a UTF-8 JSON POST and decodes the reply into the API response type.
 * The toggle passed in chooses the base URL.
 */
package pt.soldatro.authenticationprivate.services

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.withCharset
import pt.soldatro.authenticationprivate.dtos.SignInCredentialsDTO
import pt.soldatro.authenticationprivate.services.api.SignInResponseApiDTO
import pt.soldatro.configuration.services.configuration.ConfigurationService
import java.nio.charset.Charset

internal class AuthApiService(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService
) : AuthService {
    override suspend fun signIn(
        credentials: SignInCredentialsDTO,
        newApiFt: Boolean
    ): SignInResponseApiDTO {
        // If the toggle is true and getNewApiBaseUrl() returns B, this gives B/auth/login. If
        // false and getAuthBaseUrl() returns A, it gives A/login.
        val url = "${if (newApiFt) configurationService.getNewApiBaseUrl() + "/auth" else configurationService.getAuthBaseUrl()}/login"
        // body() decodes into SignInResponseApiDTO, the type inferred from the return.
        return httpClient.preparePost(url) {
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            setBody(credentials)
        }
            .execute()
            .body()
    }
}
