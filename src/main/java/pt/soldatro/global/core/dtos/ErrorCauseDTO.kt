/*
 * Serializable description of one error cause. All its fields are private, so only serialization
 * reads them.
 */
package pt.soldatro.global.core.dtos

import kotlinx.serialization.Serializable

@Serializable
class ErrorCauseDTO(
    private val code: String,
    private val label: String,
    private val `object`: String,
    private val field: String,
    private val suggestion: String
) {
    companion object {

    }
}
