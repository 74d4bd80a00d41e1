/*
 * Decodes the sign-in response and converts it through toModel into ModelSignInResponse for the
 * domain layer.
 */
package pt.soldatro.authenticationprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.authenticationprivate.dtos.SignInResponseDTO
import pt.soldatro.authenticationprivate.models.ModelSignInResponse

/**
 * Null defaults let absent JSON fields decode as null, and a null output skips toModelOutput.
 */
@Serializable
data class SignInResponseApiDTO(
    val token: String? = null,
    val partnerToken: String? = null,
    val output: OutputApiDTO? = null,
) : SignInResponseDTO {

    fun toModel(): ModelSignInResponse {
        return ModelSignInResponse(
            token = token,
            partnerToken = partnerToken,
            output = output?.toModelOutput(),
        )
    }
}
