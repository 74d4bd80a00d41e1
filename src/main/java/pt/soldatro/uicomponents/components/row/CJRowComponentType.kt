/*
 * Lists the row variants; the toggle variants carry a checked flag, and fromValue maps integer
 * codes to variants.
 */
package pt.soldatro.uicomponents.components.row

sealed class CJRowComponentType {
    object Default : CJRowComponentType()
    class Normal(val checked: Boolean = false) : CJRowComponentType()
    object TextButton : CJRowComponentType()
    class RadioButton(val checked: Boolean) : CJRowComponentType()
    class Checkbox(val checked: Boolean) : CJRowComponentType()
    object Button : CJRowComponentType()

    companion object {
        /**
         * Maps -1 to Default and 0 through 4 to the other variants, with toggles unchecked; any
         * other number gives null.
         */
        fun fromValue(value: Int): CJRowComponentType? {
            return when (value) {
                -1 -> Default
                0 -> Normal()
                1 -> TextButton
                2 -> RadioButton(false)
                3 -> Checkbox(false)
                4 -> Button
                else -> null
            }
        }
    }
}
