package app.network2

import app.auth2.AuthApi
import app.cache2.ServiceLocator
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import pt.soldatro.legacy.data.core.client.auth.Authorization
import app.services2.AppServices

/*
 * Authenticator for requests that carry the session's Authorization or Token header: when such a
 * request is rejected with a 401, a new token is fetched with the session's original credentials
 * and the request is retried with the refreshed header. When no token can be fetched, the session
 * is logged out.
 */
class SessionAuthenticator : Authenticator {
    private val tokenManager: AuthApi by lazy {
        AppServices.services.authApi
    }

    private val sessionManager get() = ServiceLocator.getUserSession()

    companion object {
        private val AUTH_HEADERS = listOf(
            "Authorization",
            "Token")
    }

    /**
     * Counts this response and every earlier one in the chain: a first 401 gives 1, and a 401
     * after one retry gives 2.
     */
    private fun countPriorResponses(response: Response): Int {
        var result = 1
        var priorResponse = response.priorResponse
        while (priorResponse != null) {
            result++
            priorResponse = priorResponse.priorResponse
        }
        return result
    }

    @Throws(IOException::class)
    fun buildAuthorizationHeader(credentials: Authorization): String? {
        return tokenManager.fetchToken(credentials.authorization)
    }

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        // Authorization is checked before Token. The first one present decides which header is
        // rewritten on retry.
        val authHeaders = AUTH_HEADERS.map { it to response.request.header(it) }
        val authHeader = authHeaders.firstOrNull { it.second != null }
        val authHeaderKey = authHeader?.first
        val requestHasAuthorizationHeader = authHeader?.second != null
        val session = sessionManager?.session

        // Returning null makes OkHttp give up and deliver the 401. Retries stop once the chain
        // reaches 10 responses.
        return when {
            // Retrieve a new token for this session
            requestHasAuthorizationHeader &&
                response.code == 401 &&
                countPriorResponses(response) < 10 &&
                session != null -> {

                // The token is always refetched from the session's original credentials. An
                // IOException here fails the call.
                val newTokenHeader = session.originalCredentials?.let(::buildAuthorizationHeader)

                if (newTokenHeader != null) {
                    // Update session with the new accessToken
                    sessionManager?.refreshAccessToken(newTokenHeader)

                    // Re-read after updateToken so the retry uses the refreshed values.
                    val newSession = sessionManager?.session

                    // Refresh the token and try again
                    newSession?.let {
                        // Authorization gets the rebuilt header value, while Token gets the bare
                        // access token.
                        when (authHeaderKey) {
                            "Authorization" ->
                                response.request.newBuilder()
                                    .header(authHeader.first, it.buildAuthorization())
                            "Token" ->
                                response.request.newBuilder()
                                    .header(authHeader.first, it.accessToken)
                            else -> null
                        }?.build()
                    }
                } else {
                    // No token could be fetched, so the session is logged out and the 401 is
                    // returned.
                    sessionManager?.signInWithTokenFailed()
                    null
                }
            }
            else -> null
        }
    }
}
