/*
 * Fetches account details over HTTP with a GET to the partner API base URL plus "/partner". The
 * request carries the current session's partner token when there is one, and the response body is
 * decoded into AccountDto.
 */
package account.api

import account.service.AccountService
import auth.model.SignInResponse
import config.ConfigurationService
import config.file.SessionRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.withCharset
import java.nio.charset.Charset

/**
 * HTTP implementation of [AccountService] that fetches account details from the backend.
 */
internal class AccountRepositoryImpl(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository,
) : AccountService {

    override suspend fun fetchAccount(): AccountDto {
        val response = httpClient.get(configurationService.partnerApiBaseUrl + "/partner") {
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            // The session state is read inside the request builder, so each call uses whatever
            // sign-in response is current at that moment.
            val signInResponse: SignInResponse? = sessionRepository
                .sessionState
                .value

            // If there is no sign-in response or no partner token, no Authorization header is
            // added, but the request is still sent.
            signInResponse?.partnerToken?.let { header("Authorization", it) }
        }

        // The generic body() call gets its target type, AccountDto, from the function's return
        // type.
        return response.body()
    }
}
