/*
 * Declares the sign-in contract, which takes credential data and suspends until a sign-in response
 * model is available.
 */
package pt.soldatro.authenticationprivate.repositories

import pt.soldatro.authenticationprivate.dtos.SignInCredentialsDTO
import pt.soldatro.authenticationprivate.models.ModelSignInResponse

interface AuthRepository {
    suspend fun signIn(credentials: SignInCredentialsDTO): ModelSignInResponse
}
