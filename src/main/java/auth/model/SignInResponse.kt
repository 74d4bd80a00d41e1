/*
 * Serializable sign-in result holding two token strings, under an explicit serial name rather than
 * its Kotlin class name.
 */
package auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pt.soldatro.authenticationprivate.models.ModelSignInResponse")
class SignInResponse(
        val token: String,
        val partnerToken: String
)
