package pt.soldatro.core.backend.services.auth

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.config.ConfigContainer

internal class AuthServiceRoutes(private val apiUrl: String) : AuthRouteProvider {

    companion object {
        private val authTransactionsEndpoint = ApiEndpoint.AUTH_TRANSACTIONS
    }

    /**
     * apiUrl must be a valid http or https URL, or toHttpUrl throws IllegalArgumentException. The
     * legacy API version, "transactions" and "auth" are then added as path segments, in that order.
     */
    override fun createAuthRequest(authorization: String): Request =
        Request.Builder()
            .header("Authorization", authorization)
            .url(
                apiUrl.toHttpUrl().newBuilder()
                    .addPathSegments(ConfigContainer.getConfig().legacyApiVersion.toString())
                    .addPathSegment("transactions")
                    .addPathSegment("auth")
                    .build()
            )
            .build()
}
