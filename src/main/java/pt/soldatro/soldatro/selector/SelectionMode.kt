/*
 * Two selection modes with integer codes for storing in a Bundle; fromCode returns null for any
 * other code.
 */
package pt.soldatro.soldatro.selector

enum class SelectionMode(val code: Int) {

    SINGLE_SELECTION(1),
    MULTIPLE_SELECTION(2);

    companion object {
        fun fromCode(code: Int): SelectionMode? {
            return when (code) {
                SINGLE_SELECTION.code -> SINGLE_SELECTION
                MULTIPLE_SELECTION.code -> MULTIPLE_SELECTION
                else -> null
            }
        }
    }

}
