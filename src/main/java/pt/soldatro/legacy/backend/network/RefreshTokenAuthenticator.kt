/*
 * OkHttp calls authenticate after a challenge response, and it returns either a retry request or
 * null to give up. The retry happens on a 401 to a request carrying an Authorization or Token
 * header, when a session is present and there are fewer than 10 responses in the chain. In that
 * case it refreshes the access token from the session's original credentials through the auth
 * service, stores it in the account manager, re-reads the session and rebuilds the same header
 * from it. A failed refresh notifies the account manager and stops.
 */
package pt.soldatro.legacy.backend.network

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import pt.soldatro.core.backend.container.Container
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.data.core.client.auth.Authorization

class RefreshTokenAuthenticator() : Authenticator {

    companion object {
        private val authHeaderNames = listOf("Authorization", "Token")
    }

    private fun getAccountManager() = ServiceLocator.getAccountManager()

    /**
     * Deferred so the container's auth service is looked up only when a refresh first happens.
     */
    private val authServiceLazy = lazy { Container.services.authService }
    private fun getAuthService() = authServiceLazy.value

    // Counts this response plus all of its prior responses
    private fun priorResponseCount(res: Response): Int {
        // The first 401 has no prior response, so the count starts at 1; once the chain holds ten
        // responses the count reaches 10 and authenticate stops retrying.
        var response = res.priorResponse
        var count = 1
        while (response != null) {
            count++
            response = response.priorResponse
        }
        return count
    }

    override fun authenticate(route: Route?, response: Response): Request? {

        //Find matching auth header name
        //On success, refresh token and update header
        val headerName = authHeaderNames
            .map { it to response.request.header(it) }
            .firstOrNull { it.second != null }
            ?.first

        // Authorization is checked before Token, so if both are present only Authorization is
        // refreshed.
        val hasAuthHeader = headerName != null

        //Get session from account manager if it exists
        val session = getAccountManager()?.getSession()

        return if (hasAuthHeader && response.code == 401 && priorResponseCount(response) < 10 && session != null) {

            val originalCredentials = session.originalCredentials

            val accessToken: String? = originalCredentials?.let {
                refreshAuthorization(it)
            }

            if (accessToken != null) {
                getAccountManager()?.refreshAccessToken(accessToken)

                //Read the session again after the refresh
                val currentSession = getAccountManager()?.getSession()

                return when {
                    currentSession == null -> null
                    // Authorization gets the full value built by the session, while Token gets the
                    // bare access token.
                    headerName == "Authorization" -> {
                        response.request.newBuilder()
                            .header(headerName, currentSession.buildAuthorization())
                            .build()
                    }
                    headerName == "Token" -> {
                        response.request.newBuilder()
                            .header(headerName, currentSession.accessToken)
                            .build()
                    }
                    else -> null
                }

            } else {
                getAccountManager()?.onTokenRefreshFailed()
                return null
            }

        } else {
            null
        }
    }

    fun refreshAuthorization(credentials: Authorization): String? =
            getAuthService().refreshToken(credentials.authorization)

}
