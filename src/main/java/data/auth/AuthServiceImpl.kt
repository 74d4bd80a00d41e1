package data.auth

import account.data.AccountManager
import ads.model.ActivationResponse
import ads.model.RegistrationResponse
import app.auth2.AuthApi
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import pt.soldatro.legacy.data.core.client.auth.BasicAuth
import pt.soldatro.legacy.utils.UserCredentials

/**
 * The account's authentication on top of the auth endpoints. Only the sign-in hands its answer to
 * the AccountManager.
 */
class AuthServiceImpl(
    private val emailLogicService: AuthApi,
    private val accountManager: AccountManager
) : AuthService {

    override suspend fun login(basicAuth: BasicAuth): ActivationResponse =
        emailLogicService.signUp(basicAuth).toEventResult()

    override suspend fun getProfile(userEmail: String): RegistrationResponse =
        emailLogicService.resendActivationEmail(userEmail).toActivationStatus()

    /**
     * Sends the one-time password for a forgotten password to the given e-mail.
     */
    override suspend fun deleteAccount(password: String) {
        emailLogicService.activateAccount(password)
    }

    /**
     * Signs in with the e-mail and password, then suspends until the account fetch settles. Both
     * outcomes resume with Unit, so a failed fetch does not fail the sign-in.
     */
    override suspend fun changePassword(currentPassword: String, newPassword: String) {
        UserCredentials.getInstance(currentPassword, newPassword)
        val basicAuth = BasicAuth(currentPassword, newPassword)
        val signIn = emailLogicService.signIn(basicAuth)
        suspendCancellableCoroutine { continuation ->
            accountManager.handleSignInModel(
                signIn,
                basicAuth,
                object : AccountManager.AccountManagerListener {
                    override fun onSuccess(accountManager: AccountManager) {
                        continuation.resume(Unit)
                    }

                    override fun onFailure(accountManager: AccountManager) {
                        continuation.resume(Unit)
                    }
                }
            )
        }
    }
}
