/*
 * Provides the stored session's access and refresh tokens through the RefreshTokenManager
 * interface. The session repository's current value is read again on every call, so nothing is
 * cached between calls.
 */
package pt.soldatro.authenticationprivate.usecases.session

import pt.soldatro.authenticationprivate.repositories.AuthRepository
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.global.core.models.RefreshTokenManager

class RefreshSessionUseCase(
    private val authRepository: AuthRepository,
    private val sessionRepository: SessionRepository
) : RefreshTokenManager {
    override suspend fun refreshToken(): Pair<String, String> {
        return refreshSession()
    }

    /**
     * Yields the pair only when the session, its output and both tokens are all non-null. A
     * missing piece at any level gives a pair of empty strings.
     */
    override fun getTokens(): Pair<String, String> =
        sessionRepository.session.value?.output?.let { output ->
            output.accessToken?.let { accessToken ->
                output.refreshToken?.let { refreshToken ->
                    Pair(accessToken, refreshToken)
                }
            }
        } ?: Pair("", "")

    suspend fun refreshSession(): Pair<String, String> {
        return Pair("", "")
    }
}
