/*
 * Typed filter values, from a single selection, several selections, images, a category, text, int
 * or float, each with a display text. When is over the sealed subclasses, so toDisplayText must
 * handle each new subclass.
 */
package imagetypes

import pt.soldatro.parametersshared.models.ModelImage
import pt.soldatro.parametersshared.models.ModelSelectableValue

sealed class FilterValue {
    class SelectionValue(val selection: ModelSelectableValue) : FilterValue()
    class SelectionsValue(val selections: List<ModelSelectableValue>) : FilterValue()
    class ImagesValue(val images: List<ModelImage>) : FilterValue()
    class CategoryValue(val category: CategoryItem) : FilterValue()
    class StringValue(val value: String) : FilterValue()
    class IntValue(val number: Int) : FilterValue()
    class FloatValue(val value: Float) : FilterValue()

    /**
     * The type string decides the result only when isFloat is false; otherwise, and for any
     * unknown type, the result is StringValue. Text that does not parse becomes 0, so "int" with
     * "x" gives IntValue(0), and "date" is read as an int. The result is never null.
     */
    fun parse(type: String, isFloat: Boolean, value: String): FilterValue? {
        return if (!isFloat && type == "string") {
            FilterValue.StringValue(value)
        } else if (!isFloat && type == "float") {
            FilterValue.FloatValue(value.toFloatOrNull() ?: 0.0f)
        } else if (!isFloat && type == "int") {
            FilterValue.IntValue(value.toIntOrNull() ?: 0)
        } else if (!isFloat && type == "date") {
            FilterValue.IntValue(value.toIntOrNull() ?: 0)
        } else FilterValue.StringValue(value)
    }

    fun toDisplayText(): String =
        when (this) {
            is CategoryValue -> category.name
            is ImagesValue -> ""
            is SelectionValue -> {
                // Uses the name, falls back to the description, and last to a "min - max" text.
                selection.name ?: selection.getDescription() ?: "${selection.getMinimum()} - ${selection.getMaximum()}"
            }

            is SelectionsValue -> {
                // Builds "a, b, " and then strips the trailing separator, so an empty list gives
                // "".
                var displayValue = ""
                selections.forEach { selection -> displayValue += "${selection.name}, " }
                displayValue.removeSuffix(", ")
            }

            is StringValue -> value
            is IntValue -> number.toString()
            is FloatValue -> value.toString()
        }
}
