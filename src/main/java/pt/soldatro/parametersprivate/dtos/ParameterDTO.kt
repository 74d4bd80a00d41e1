/*
 * Serializable parameter description: absent optional keys decode as null, while the five fields
 * without defaults must be present.
 */
package pt.soldatro.parametersprivate.dtos

import kotlinx.serialization.Serializable

@Serializable
class ParameterDTO(
    val label: String,
    val json: String,
    val type: String,
    val values: String? = null,
    val accelerator: String? = null,
    val format: String? = null,
    val required: Boolean,
    val dependencies: List<String>,
) {
    companion object
}
