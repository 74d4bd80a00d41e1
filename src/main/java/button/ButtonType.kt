/*
 * Two button styles; fromValue maps the attribute codes 0 and 1 to them and any other code to
 * null.
 */
package button

enum class ButtonType {

    Primary,
    Secondary;

    companion object {
        fun fromValue(value: Int): ButtonType? {
            return when (value) {
                0 -> Primary
                1 -> Secondary
                else -> null
            }
        }
    }

}
