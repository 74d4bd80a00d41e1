/*
 * Serializable error with a title and description, both required non-null strings.
 */
package pt.soldatro.global.core.dtos

import kotlinx.serialization.Serializable

@Serializable
class GenericApiErrorDTO(
    val title: String,
    val description: String,
) {
    companion object
}
