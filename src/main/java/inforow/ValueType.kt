/*
 * Row value styles. fromInt maps 0 and 1 and returns null otherwise.
 */
package inforow

enum class ValueType {
    Text, Button;

    companion object {
        fun fromInt(id: Int): ValueType? = when (id) {
            0 -> Text
            1 -> Button
            else -> null
        }
    }
}
