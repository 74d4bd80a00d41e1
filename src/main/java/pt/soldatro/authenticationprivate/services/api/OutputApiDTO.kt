/*
 * Defines a serializable API payload of user tokens and maps it into the internal output model.
 */
package pt.soldatro.authenticationprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.authenticationprivate.dtos.OutputDTO
import pt.soldatro.authenticationprivate.models.ModelOutput

@Serializable
data class OutputApiDTO(
    val userID: String,
    val accessToken: String,
    val refreshToken: String,
    val shopToken: String,
    val partnerToken: String? = null
) : OutputDTO {
    /**
     * Copies each field unchanged, and userID becomes userId in the model.
     */
    internal fun toModelOutput() = ModelOutput(
        userId = userID,
        accessToken = accessToken,
        refreshToken = refreshToken,
        shopToken = shopToken,
        partnerToken = partnerToken
    )
}
