/*
 * Button styles, where fromInt maps 0, 1 and 2 to them and any other int to null.
 */
package app.ui

enum class ButtonType {
    Primary, Secondary, Outline;

    companion object {
        fun fromInt(value: Int): ButtonType? = when (value) {
            0 -> Primary
            1 -> Secondary
            2 -> Outline
            else -> null
        }
    }
}
