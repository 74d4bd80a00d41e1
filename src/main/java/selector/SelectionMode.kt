/*
 * Maps the two selection modes to integer codes and back.
 */
package selector

enum class SelectionMode(val code : Int) {
    SINGLE_SELECTION(1),
    MULTIPLE_SELECTION(2)
    ;
    companion object {
        /**
         * Returns null for any code other than 1 or 2, so callers must handle unknown codes.
         */
        fun fromCode(code : Int) : SelectionMode? =
            when(code) {
                SINGLE_SELECTION.code -> SINGLE_SELECTION
                MULTIPLE_SELECTION.code -> MULTIPLE_SELECTION
                else -> null
            }
    }
}
