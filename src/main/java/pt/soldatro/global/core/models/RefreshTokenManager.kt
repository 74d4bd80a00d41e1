package pt.soldatro.global.core.models

interface RefreshTokenManager {
    /**
     * Either token may be null on its own, so check both.
     */
    fun getTokens(): Pair<ModelTokenAccess?, ModelTokenApi?>

    suspend fun refreshToken()
}
