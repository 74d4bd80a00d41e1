/*
 * Lists the rounded button styles. fromValue maps 0 to Primary, 1 to Secondary and any other
 * integer to null.
 */
package app.ui.roundedbutton

enum class ButtonType {
    Primary,

    Secondary;

    companion object {
        fun fromValue(value: Int) : ButtonType? {
            return when(value) {
                0 -> Primary
                1 -> Secondary
                else -> null
            }
        }
    }
}
