/*
 * Maps domain sign-in credentials onto the serializable request body, copying email and password
 * unchanged.
 */
@file:JvmName("SignInCredentialsApiDTOKt")

package pt.soldatro.authenticationprivate.services.api

import pt.soldatro.authenticationprivate.models.ModelSignInCredentials

internal fun ModelSignInCredentials.toSignInCredentialsApiDTO() = SignInCredentialsApiDTO(
    email = email,
    password = password,
)
