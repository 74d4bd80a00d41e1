/*
 * Serializable sign-in request body of email and password, usable wherever SignInCredentialsDTO is
 * expected.
 */
package pt.soldatro.authenticationprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.authenticationprivate.dtos.SignInCredentialsDTO

@Serializable
internal data class SignInCredentialsApiDTO(
    val email: String,
    val password: String,
) : SignInCredentialsDTO
