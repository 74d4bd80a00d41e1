/*
 * Converts a FilterValue into the ModelAdInsertionParametersValue kind that suits it, reading the
 * number, text or selections each FilterValue kind holds.
 */
package pt.soldatro.adinsertionshared.models

import imagetypes.FilterValue

fun FilterValue.toParametersValue(): ModelAdInsertionParametersValue {
    // For example, a selection value of "12" gives Integer(12). For SelectionsValue, selections
    // with a null value are dropped, so the list may be shorter than the selections, or empty.
    return when (this) {
        is FilterValue.StringValue -> ModelAdInsertionParametersValue.String(value)
        is FilterValue.IntValue -> ModelAdInsertionParametersValue.Integer(number)
        // The selection's value is parsed as a number; without one, its code (or 0) is used
        is FilterValue.SelectionValue -> ModelAdInsertionParametersValue.Integer(selection.value?.toIntOrNull() ?: selection.getCode() ?: 0)
        is FilterValue.ImagesValue -> ModelAdInsertionParametersValue.String("")
        is FilterValue.CategoryValue -> ModelAdInsertionParametersValue.String(category.name)
        is FilterValue.FloatValue -> ModelAdInsertionParametersValue.Float(value)
        is FilterValue.SelectionsValue -> ModelAdInsertionParametersValue.List(selections.mapNotNull { it.value })
    }
}
