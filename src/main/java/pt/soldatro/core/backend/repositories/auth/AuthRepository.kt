/*
 * Declares the account operations for resending activation email, sign-up, password reset and
 * sign-in; only the first two return response models.
 */
package pt.soldatro.core.backend.repositories.auth

import pt.soldatro.core.models.ModelResendActivationEmailResponse
import pt.soldatro.core.models.ModelSignUpResponse
import pt.soldatro.legacy.data.core.client.auth.BasicAuth

interface AuthRepository {
    //Sign Up
    suspend fun resendActivationEmail(email: String): ModelResendActivationEmailResponse
    suspend fun signUp(data: BasicAuth): ModelSignUpResponse


    suspend fun sendPasswordReset(email: String)

    suspend fun signIn(email: String, password: String)
}
