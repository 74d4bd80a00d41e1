/*
 * Immutable set of an info row's title, value, value type and highlight flag; empty() gives an
 * untitled, unhighlighted Text row.
 */
package pt.soldatro.uicomponents.components.inforow

class CJInfoRowComponentUIModel(
    val title: String?,
    val value: String?,
    val valueType: CJInfoRowComponentValueType,
    val highlighted: Boolean
) {

    companion object {

        fun empty() = CJInfoRowComponentUIModel(
            title = null,
            value = null,
            valueType = CJInfoRowComponentValueType.Text,
            highlighted = false
        )

    }

}
