/*
 * Serializable user and token strings, each null when absent; userId maps to the serialized key
 * userID.
 */
package pt.soldatro.authenticationprivate.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ModelOutput(
    @SerialName("userID") val userId: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val shopToken: String? = null,
    val partnerToken: String? = null
)
