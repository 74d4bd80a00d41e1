/*
 * Serializable ad type read by kotlinx.serialization, with its typeID key and a description.
 */
package pt.soldatro.parametersprivate.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AdTypeDTO (
    @SerialName("typeID") val typeID: String,
    val description: String
)
