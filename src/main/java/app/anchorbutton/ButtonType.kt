/*
 * Lists the two anchor button types and maps the integer attribute values 0 and 1 onto them.
 */
package app.anchorbutton

enum class ButtonType {

    Primary,
    Secondary;

    companion object {
        fun fromValue(value: Int): ButtonType? {
            return when (value) {
                0 -> {
                    Primary
                }
                1 -> {
                    Secondary
                }
                else -> null
            }
        }
    }
}
