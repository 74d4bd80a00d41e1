package app.auth2

import app.config.ApiEndpoint
import app.config.EnvironmentHolder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class ApiRouteProvider(
    private val apiUrl: String,
) : ResourceLoader {
    companion object {
        private val authTransactionsEndpoint = ApiEndpoint.AUTH_TRANSACTIONS
    }

    /**
     * The fallback API version is read from EnvironmentHolder on every load, so a config change takes effect on
     * the next request.
     */
    override fun load(authorization: String): Request {
        return Request
            .Builder()
            .addHeader("Authorization", authorization)
            .url(
                apiUrl
                    .toHttpUrl()
                    .newBuilder()
                    .addPathSegment(EnvironmentHolder.getEnvironment().fallbackApiVersion.toString())
                    .addPathSegment("transactions")
                    .addPathSegment("auth")
                    .build(),
            )
            .build()
    }
}
