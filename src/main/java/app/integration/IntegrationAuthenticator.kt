/*
 * Requests an integration auth URL for the current session's id. The nullable clientId,
 * redirectUri, scope and state are passed through unchanged. The outcome is returned as a Result,
 * and every failure except cancellation becomes a failure value.
 */
package app.integration

import app.session.SessionIdProvider
import java.util.concurrent.CancellationException
import messaging.integration.GetIntegrationAuthUrlUseCase

class IntegrationAuthenticator(
    private val integrationAuthRepository: GetIntegrationAuthUrlUseCase,
    private val getUserIdUseCase: SessionIdProvider,
) {

    suspend fun authenticateIntegration(
        clientId: String?,
        redirectUri: String?,
        scope: String?,
        state: String?,
    ): Result<String> =
        try {
            // The session id is read inside the try, so an error while reading it also becomes
            // Result.failure.
            Result.success(
                integrationAuthRepository.fetchAuthUrl(
                    userId = getUserIdUseCase.getSessionId(),
                    clientId = clientId,
                    redirectUri = redirectUri,
                    scope = scope,
                    state = state,
                )
            )
        } catch (e: Throwable) {
            // Cancellation must propagate instead of being wrapped into a failed result
            if (e is CancellationException) throw e
            Result.failure(e)
        }
}
