/*
 * Contract for calling the sign-in endpoint, with a flag that selects which API backend to use.
 */
package pt.soldatro.authenticationprivate.services

import pt.soldatro.authenticationprivate.dtos.SignInCredentialsDTO
import pt.soldatro.authenticationprivate.services.api.SignInResponseApiDTO

interface AuthService {
    suspend fun signIn(credentials: SignInCredentialsDTO, newApiFt: Boolean): SignInResponseApiDTO
}
