/*
 * Line limit modes for the note component, with a mapping from integer XML attribute values.
 */
package pt.soldatro.uicomponents.components.teltevo

enum class LinesNumberType {
    LIMITED, UNLIMITED;

    companion object {
        /**
         * Any value other than 0 or 1 maps to LIMITED. For example, 2 gives LIMITED.
         */
        internal fun fromValue(value: Int): LinesNumberType {
            return when(value) {
                0 -> LIMITED
                1 -> UNLIMITED
                else -> LIMITED
            }
        }
    }
}
