/*
 * Converts a selectable-value DTO into the shared model by copying its fields. Nested models,
 * locations and tags are mapped recursively with the same function, and a null nested list stays
 * null.
 */
package imagetypes

import app.dto.SelectableValueDto
import pt.soldatro.parametersshared.models.ModelSelectableValue

fun SelectableValueDto.toModelSelectableValue(): ModelSelectableValue {
    return ModelSelectableValue(
        id,
        name,
        hexColor,
        min,
        max,
        type,
        locationId,
        locationName,
        models?.map { it.toModelSelectableValue() },
        locations?.map { it.toModelSelectableValue() },
        tags?.map { it.toModelSelectableValue() }
    )
}
