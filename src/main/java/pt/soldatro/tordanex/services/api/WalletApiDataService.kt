/*
 * Calls the wallet and shopping-cart endpoints of the remote service through a Ktor HttpClient and
 * turns each response into the matching API DTO. Every method builds its URL from the configured
 * base URL and sends a userId header plus, when available, a Token header read from the current
 * session. The newApiFt flag chooses the token source: the session output's shopToken when true,
 * the session's own token when false. Only payCoins sends a body; the other four methods are GET
 * requests.
 */
package pt.soldatro.tordanex.services.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.withCharset

import java.nio.charset.Charset

import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.tordanex.services.WalletDataService
import pt.soldatro.configuration.services.configuration.ConfigurationService

/**
 * Reads the session at the moment each request is built, so a token change takes effect on the
 * next call without recreating this service.
 */
class WalletApiDataService(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository
) : WalletDataService {
    /**
     * body() takes its target type from the declared return type, here WalletInvoiceApiDTO; a
     * response that cannot be converted makes the call throw rather than return null.
     */
    override suspend fun getInvoices(userId: String, newApiFt: Boolean): WalletInvoiceApiDTO =
        httpClient.get(
            "${configurationService.baseUrl}/transactions/shoppingcart/history"
        ) {
            headers {
                append("userId", userId)
                // Example: with newApiFt false and a session whose token is null, the let block
                // never runs and only the userId header is sent. The same happens when the session
                // itself is null.
                if (newApiFt) {
                    sessionRepository.session.value
                        ?.output?.shopToken?.let {
                            append("Token", it)
                        }
                } else {
                    sessionRepository.session.value?.token?.let {
                        append("Token", it)
                    }
                }
            }
            // The JSON UTF-8 content type is set on this GET even though no body is sent.
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
        }.body()

    /**
     * Uses the same header rules as getInvoices; only the creditoverview path and the result type
     * differ.
     */
    override suspend fun getPaymentsHistory(userId: String, newApiFt: Boolean): WalletHistoryApiDTO =
        httpClient.get(
            "${configurationService.baseUrl}/transactions/shoppingcart/creditoverview"
        ) {
            headers {
                append("userId", userId)
                if (newApiFt) {
                    sessionRepository.session.value
                        ?.output?.shopToken?.let {
                            append("Token", it)
                        }
                } else {
                    sessionRepository.session.value?.token?.let {
                        append("Token", it)
                    }
                }
            }
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
        }.body()

    /**
     * POSTs the payment request to insertcoin and reads the checkout result from the response.
     */
    override suspend fun payCoins(
        userId: String,
        paymentRequestModel: TordaNexPaymentRequestApiDTO,
        newApiFt: Boolean
    ): TordaNexCheckoutApiDTO =
        httpClient.post(
            "${configurationService.baseUrl}/transactions/wallet/insertcoin"
        ) {
            headers {
                append("userId", userId)
                if (newApiFt) {
                    sessionRepository.session.value
                        ?.output?.shopToken?.let {
                            append("Token", it)
                        }
                } else {
                    sessionRepository.session.value?.token?.let {
                        append("Token", it)
                    }
                }
            }
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            // setBody hands the DTO object to the client, which encodes it for the JSON content
            // type declared on the line above.
            setBody(paymentRequestModel)
        }.body()

    /**
     * Fetches the wallet overview and sends the same userId and session-token headers as the other
     * methods.
     */
    override suspend fun getWalletOverview(userId: String, newApiFt: Boolean): WalletOverviewApiDTO =
        httpClient.get(
            "${configurationService.baseUrl}/transactions/wallet/overview"
        ) {
            headers {
                append("userId", userId)
                if (newApiFt) {
                    sessionRepository.session.value
                        ?.output?.shopToken?.let {
                            append("Token", it)
                        }
                } else {
                    sessionRepository.session.value?.token?.let {
                        append("Token", it)
                    }
                }
            }
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
        }.body()

    /**
     * Uses a block body with an explicit return. It behaves the same as the expression-bodied
     * methods above, requesting the pending endpoint.
     */
    override suspend fun getPendingPayments(userId: String, newApiFt: Boolean): WalletPendingApiDTO {
        return httpClient.get(
            "${configurationService.baseUrl}/transactions/shoppingcart/pending"
        ) {
            headers {
                append("userId", userId)
                if (newApiFt) {
                    sessionRepository.session.value
                        ?.output?.shopToken?.let {
                            append("Token", it)
                        }
                } else {
                    sessionRepository.session.value?.token?.let {
                        append("Token", it)
                    }
                }
            }
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
        }.body()
    }
}
