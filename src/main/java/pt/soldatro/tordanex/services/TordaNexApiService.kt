/*
 * Wraps the shop's HTTP endpoints under the configured base URL as suspend calls. Each method
 * builds one Ktor request, adds the caller's userId header and a Token header taken from the
 * current session, and decodes the response body into its DTO. The newApiFt flag picks which
 * session field supplies the token: the session output's shopToken when true, the session token
 * otherwise. A cart's orderId feeds the calls that read, fill, trim and check out that cart. The
 * session is read again on every request rather than held between calls.
 */
package pt.soldatro.tordanex.services

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.withCharset
import java.nio.charset.Charset
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.tordanex.services.api.TordaNexAddToCartApiDTO
import pt.soldatro.tordanex.services.api.TordaNexAddToCartRequestApiDTO
import pt.soldatro.tordanex.services.api.TordaNexApiDTO
import pt.soldatro.tordanex.services.api.TordaNexCheckoutApiDTO
import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO
import pt.soldatro.tordanex.services.api.TordaNexShoppingCartApiDTO
import pt.soldatro.tordanex.services.api.TordaNexShoppingCartIdApiDTO
import pt.soldatro.tordanex.services.api.WalletPendingApiDTO
import pt.soldatro.configuration.services.configuration.ConfigurationService

/**
 * getOptions and getPendingPayments carry no override, so callers that only hold the
 * TordaNexService type cannot reach them.
 */
class TordaNexApiService(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository,
) : TordaNexService {
    suspend fun getOptions(userId: String, newApiFt: Boolean): TordaNexApiDTO? {
        val response = httpClient.request {
            // The base URL is read from configurationService each time a request is built; this
            // class does not cache it.
            url("${configurationService.baseUrl}/transactions/packs")
            // The JSON content type is also set on requests like this GET, which send no body.
            contentType(ContentType.Application.Json.withCharset(charset = Charset.forName("utf-8")))
            header("userId", userId)
            // Every method repeats this same branch, so changing where the token comes from means
            // editing each copy.
            if (newApiFt) {
                // A null session gives a null token, and Ktor's header() adds nothing for a null
                // value, so the request goes out without "Token".
                header("Token", sessionRepository.session.value?.output?.shopToken)
            } else {
                // When newApiFt is false, the token comes from the session itself rather than from
                // its output.
                header("Token", sessionRepository.session.value?.token)
            }
            method = HttpMethod.Get
        }

        // The body is decoded into the declared return type, here TordaNexApiDTO?.
        return response.body()
    }

    /**
     * Uses the same GET pattern as getOptions but decodes the response into the pending-wallet
     * DTO.
     */
    suspend fun getPendingPayments(userId: String, newApiFt: Boolean): WalletPendingApiDTO? {
        val response = httpClient.request {
            url("${configurationService.baseUrl}/transactions/shoppingcart/pending")
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            header("userId", userId)
            if (newApiFt) {
                header("Token", sessionRepository.session.value?.output?.shopToken)
            } else {
                header("Token", sessionRepository.session.value?.token)
            }
            method = HttpMethod.Get
        }

        return response.body()
    }

    /**
     * A POST with no body; the response is decoded into the same id DTO that getShoppingCartId
     * returns.
     */
    override suspend fun createShoppingCart(userId: String, newApiFt: Boolean): TordaNexShoppingCartIdApiDTO? {
        val response = httpClient.request {
            url("${configurationService.baseUrl}/transactions/shoppingcart")
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            header("userId", userId)
            if (newApiFt) {
                header("Token", sessionRepository.session.value?.output?.shopToken)
            } else {
                header("Token", sessionRepository.session.value?.token)
            }
            method = HttpMethod.Post
        }

        return response.body()
    }

    override suspend fun getShoppingCart(
        userId: String,
        orderId: Int,
        newApiFt: Boolean
    ): TordaNexShoppingCartApiDTO? {
        val response = httpClient.request {
            // The orderId goes straight into the path, so orderId 42 requests
            // /transactions/shoppingcart/42.
            url("${configurationService.baseUrl}/transactions/shoppingcart/$orderId")
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            header("userId", userId)
            if (newApiFt) {
                header("Token", sessionRepository.session.value?.output?.shopToken)
            } else {
                header("Token", sessionRepository.session.value?.token)
            }
            method = HttpMethod.Get
        }

        return response.body()
    }

    /**
     * This uses the same path as createShoppingCart. The GET method here, against POST there, is
     * the only thing that tells the server which operation is meant.
     */
    override suspend fun getShoppingCartId(
        userId: String,
        createIfNotExists: Boolean,
        newApiFt: Boolean
    ): TordaNexShoppingCartIdApiDTO? {
        val response = httpClient.request {
            url("${configurationService.baseUrl}/transactions/shoppingcart")
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            header("userId", userId)
            if (newApiFt) {
                header("Token", sessionRepository.session.value?.output?.shopToken)
            } else {
                header("Token", sessionRepository.session.value?.token)
            }
            method = HttpMethod.Get
        }

        return response.body()
    }

    override suspend fun getResources(userId: String, categoryId: String, newApiFt: Boolean): TordaNexApiDTO? {
        val response = httpClient.request {
            // categoryId is inserted into the path without encoding, so any slash in it would add
            // another path segment.
            url("${configurationService.baseUrl}/transactions/resources/bycategory/$categoryId")
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            header("userId", userId)
            if (newApiFt) {
                header("Token", sessionRepository.session.value?.output?.shopToken)
            } else {
                header("Token", sessionRepository.session.value?.token)
            }
            method = HttpMethod.Get
        }

        return response.body()
    }

    override suspend fun removePacksFromCart(userId: String, orderId: Int, packsIds: List<String>, newApiFt: Boolean) {
        val response = httpClient.request {
            // Pack ids become one comma-separated segment: orderId 7 with ids a, b and c gives
            // /transactions/shoppingcart/7/a,b,c. An empty list ends the path at /7/.
            url("${configurationService.baseUrl}/transactions/shoppingcart/$orderId/${packsIds.joinToString(",")}")
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            header("userId", userId)
            if (newApiFt) {
                header("Token", sessionRepository.session.value?.output?.shopToken)
            } else {
                header("Token", sessionRepository.session.value?.token)
            }
            method = HttpMethod.Delete
        }

        // The function returns Unit, so body() is requested as Unit rather than as a DTO.
        return response.body()
    }

    override suspend fun addPacksToCart(
        userId: String,
        orderId: Int,
        addToCartRequest: TordaNexAddToCartRequestApiDTO,
        newApiFt: Boolean
    ): TordaNexAddToCartApiDTO? {
        val response = httpClient.request {
            // This is the same path getShoppingCart reads. Sending POST here adds packs to that
            // cart.
            url("${configurationService.baseUrl}/transactions/shoppingcart/$orderId")
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            header("userId", userId)
            if (newApiFt) {
                header("Token", sessionRepository.session.value?.output?.shopToken)
            } else {
                header("Token", sessionRepository.session.value?.token)
            }
            // The request DTO is passed to setBody as an object. Turning it into JSON depends on
            // how the injected HttpClient is configured.
            setBody(addToCartRequest)
            method = HttpMethod.Post
        }

        return response.body()
    }

    override suspend fun checkout(
        userId: String,
        orderId: Int,
        paymentRequest: TordaNexPaymentRequestApiDTO,
        newApiFt: Boolean
    ): TordaNexCheckoutApiDTO? {
        val response = httpClient.request {
            // Checkout appends a fixed segment to the cart path: orderId 42 posts to
            // /transactions/shoppingcart/42/checkout.
            url("${configurationService.baseUrl}/transactions/shoppingcart/$orderId/checkout")
            contentType(ContentType.Application.Json.withCharset(Charset.forName("utf-8")))
            header("userId", userId)
            if (newApiFt) {
                header("Token", sessionRepository.session.value?.output?.shopToken)
            } else {
                header("Token", sessionRepository.session.value?.token)
            }
            // The payment details go in the body, while the orderId in the path picks which cart
            // is checked out.
            setBody(paymentRequest)
            method = HttpMethod.Post
        }

        return response.body()
    }
}
