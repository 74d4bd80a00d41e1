/*
 * Serializable sign-in reply; token, partnerToken and the nested output each default to null.
 */
package pt.soldatro.authenticationprivate.models

import kotlinx.serialization.Serializable

@Serializable
class ModelSignInResponse(
    val token: String? = null,
    val partnerToken: String? = null,
    val output: ModelOutput? = null
)
