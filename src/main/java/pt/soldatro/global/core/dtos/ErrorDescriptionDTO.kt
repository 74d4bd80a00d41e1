/*
 * Serializable error payload made of one ErrorCode plus its list of private causes.
 */
package pt.soldatro.global.core.dtos

import kotlinx.serialization.Serializable

@Serializable
class ErrorDescriptionDTO(
    val code: ErrorCode,
    private val causes: List<ErrorCauseDTO>,
) {
    companion object {

    }
}
