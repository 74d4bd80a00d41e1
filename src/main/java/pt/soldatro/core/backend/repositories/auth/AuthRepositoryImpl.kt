/*
 * Implements AuthRepository by calling AuthService and mapping its status or response code through
 * ApiEvents.fromCode into the response models. Sign-in logs in, then passes the login result to
 * AccountManager and suspends until the account fetch reports either outcome.
 */
package pt.soldatro.core.backend.repositories.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.auth.AuthService
import pt.soldatro.core.models.ApiEvents
import pt.soldatro.core.models.ModelResendActivationEmailResponse
import pt.soldatro.core.models.ModelSignUpResponse
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.data.core.client.auth.BasicAuth
import pt.soldatro.legacy.utils.UserCredentials

class AuthRepositoryImpl(
    private val authService: AuthService,
    private val accountManager: AccountManager
): AuthRepository {
    override suspend fun resendActivationEmail(email: String) =
        ModelResendActivationEmailResponse(ApiEvents.fromCode(authService.resendActivationEmail(email).status))

    override suspend fun signUp(data: BasicAuth) =
        ModelSignUpResponse(ApiEvents.fromCode(authService.signUp(data).response.code))

    override suspend fun sendPasswordReset(email: String) {
        // Returns once the service call finishes; no result is passed back to the caller.
        authService.forgotPasswordRoute(email)
    }

    override suspend fun signIn(email: String, password: String) {
        UserCredentials.getInstance(email, password)
        val basicAuth = BasicAuth(email, password)
        // Any exception from login propagates here, before AccountManager is involved.
        val dto = authService.login(basicAuth)
        // Both listener callbacks resume with Unit, so signIn returns normally whether the account
        // fetch succeeds or fails.
        suspendCancellableCoroutine<Unit> { continuation ->
            accountManager.onSignInSuccess(
                dto,
                basicAuth,
                object : AccountManager.AccountFetchedListener {
                    override fun onAccountFetched(accountManager: AccountManager) {
                        continuation.resume(Unit)
                    }

                    override fun onAccountFetchFailed(accountManager: AccountManager) {
                        continuation.resume(Unit)
                    }
                }
            )
        }
    }
}
