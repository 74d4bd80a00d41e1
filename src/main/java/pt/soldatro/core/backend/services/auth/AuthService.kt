/*
 * Declares the account calls the app needs: activation e-mail, sign-up, password reset, login and
 * token refresh. The first four suspend until the server answers, while refreshToken blocks its
 * caller and may return null.
 */
package pt.soldatro.core.backend.services.auth

import pt.soldatro.core.backend.services.auth.api.ResendActivationEmailResponseApiDTO
import pt.soldatro.core.backend.services.auth.api.SignUpResponseApiDTO
import pt.soldatro.legacy.data.core.client.auth.BasicAuth
import pt.soldatro.legacy.models.EmptyResponseApiModel
import pt.soldatro.legacy.models.SignInApiModel

interface AuthService {

    suspend fun resendActivationEmail(email: String): ResendActivationEmailResponseApiDTO

    suspend fun signUp(data: BasicAuth): SignUpResponseApiDTO

    suspend fun forgotPasswordRoute(email: String): EmptyResponseApiModel

    suspend fun login(token: BasicAuth): SignInApiModel

    // Blocking call, executed on the caller's thread
    fun refreshToken(authorization: String): String?
}
