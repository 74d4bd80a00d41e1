/*
 * Serializable envelope that nests one ErrorDescriptionDTO under the property name error.
 */
package pt.soldatro.global.core.dtos

import kotlinx.serialization.Serializable

@Serializable
class ErrorResponseApiDTO(
    val error: ErrorDescriptionDTO,
) {
    companion object
}
