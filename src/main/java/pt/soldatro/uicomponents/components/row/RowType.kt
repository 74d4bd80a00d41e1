/*
 * Lists the trailing controls a row can show. Checkbox, radio and check types carry a checked
 * flag, and fromCode turns integer codes into types.
 */
package pt.soldatro.uicomponents.components.row

sealed class RowType {
    object TextType : RowType()
    object NoneType : RowType()
    class CheckboxType(val checked: Boolean) : RowType()
    class RadioType(val checked: Boolean) : RowType()
    class CheckType(val checked: Boolean = false) : RowType()
    object ArrowType : RowType()

    companion object Factory {
        /**
         * For example, 2 gives an unchecked radio, and codes outside -1..4 give null.
         */
        fun fromCode(code: Int): RowType? = when (code) {
            0 -> CheckType()
            1 -> TextType
            2 -> RadioType(false)
            3 -> CheckboxType(false)
            4 -> ArrowType
            -1 -> NoneType
            else -> null
        }
    }
}
