/*
 * Describes a selectable value as serializable data in which every field is optional and defaults
 * to null.
 */
package app.dto

import kotlinx.serialization.Serializable

/**
 * Models, locations and tags hold this same type, so one value can carry nested children.
 */
@Serializable
class SelectableValueDto(
    val id: String? = null,
    val name: String? = null,
    val hexColor: String? = null,
    val min: Int? = null,
    val max: Int? = null,
    val type: String? = null,
    val locationId: Int? = null,
    val locationName: String? = null,
    val models: List<SelectableValueDto>? = null,
    val locations: List<SelectableValueDto>? = null,
    val tags: List<SelectableValueDto>? = null,
)
