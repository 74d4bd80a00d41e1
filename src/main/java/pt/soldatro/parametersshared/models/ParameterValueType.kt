/*
 * Tags a parameter value as one of seven shapes, builds a typed one from raw text, and renders any
 * shape back as display text.
 */
package pt.soldatro.parametersshared.models

public sealed class ParameterValueType {
    public class String(
        public val value: kotlin.String
    ) : ParameterValueType()

    public class Images(
        public val images: List<ModelImage>
    ) : ParameterValueType()

    public class SingleSelection(
        public val selection: ModelSelectableValue
    ) : ParameterValueType()

    public class MultipleSelection(
        public val selections: List<ModelSelectableValue>
    ) : ParameterValueType()

    public class Category(
        public val category: ModelCategory
    ) : ParameterValueType()

    public class Integer(
        public val value: Int
    ) : ParameterValueType()

    public class Float(
        public val value: kotlin.Float
    ) : ParameterValueType()

    /**
     * Only when hasValues is false does the type name choose the variant: "int" and "date" both
     * become Integer, "float" becomes Float, and unparsable text gives zero, so "abc" with type
     * "int" yields Integer(0). Any other case keeps the raw text as String.
     */
    public fun parseTyped(
        type: kotlin.String,
        hasValues: Boolean,
        value: kotlin.String
    ): ParameterValueType {
        return when {
            !hasValues && type == "string" -> {
                String(value = value)
            }
            !hasValues && type == "float" -> {
                Float(value = value.toFloatOrNull() ?: 0f)
            }
            !hasValues && type == "int" -> {
                Integer(value = value.toIntOrNull() ?: 0)
            }
            !hasValues && type == "date" -> {
                Integer(value = value.toIntOrNull() ?: 0)
            }
            else -> {
                String(value = value)
            }
        }
    }

    /**
     * Images render as empty text. A single selection falls back from name to description to "min
     * - max". For multiple selections, ", " is appended after each name and the last one is
     * stripped, so A and B give "A, B".
     */
    public fun toDisplayString(): kotlin.String =
        when (this) {
            is Category -> category.name
            is Images -> ""
            is SingleSelection -> selection.name ?: (
                selection.getDescription() ?: "${selection.getMinimum()} - ${selection.getMaximum()}"
            )

            is MultipleSelection -> selections.joinToString(separator = "") { "${it.name}, " }
                .removeSuffix(", ")
            is String -> value
            is Integer -> value.toString()
            is Float -> value.toString()
        }
}
