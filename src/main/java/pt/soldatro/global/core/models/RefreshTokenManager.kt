package pt.soldatro.global.core.models

interface RefreshTokenManager {
    /**
     * The access token and the refresh token.
     */
    fun getTokens(): Pair<String, String>

    suspend fun refreshToken(): Pair<String, String>
}
