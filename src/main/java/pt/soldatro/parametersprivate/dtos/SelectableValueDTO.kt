/*
 * Serializable selectable value in which every field defaults to null, so any subset of keys
 * decodes, and models, locations and tags nest further values of this same type as a tree.
 */
package pt.soldatro.parametersprivate.dtos

import kotlinx.serialization.Serializable

@Serializable
class SelectableValueDTO(
    val id: String? = null,
    val name: String? = null,
    val hexColor: String? = null,
    val min: Int? = null,
    val max: Int? = null,
    val type: String? = null,
    val locationId: Int? = null,
    val locationName: String? = null,
    val models: List<SelectableValueDTO>? = null,
    val locations: List<SelectableValueDTO>? = null,
    val tags: List<SelectableValueDTO>? = null,
) {
    companion object
}
