package pt.soldatro.core.backend.services.auth

import okhttp3.Request

/**
 * Provides the authenticated request AuthServiceApi uses to fetch a new auth token.
 */
fun interface AuthRouteProvider {
    /**
     * Called synchronously by refreshToken, which executes the returned request at once.
     */
    fun createAuthRequest(authorization: String): Request
}
