/*
 * Lists the button component types and maps codes 0, 1 and 2 to them, with null for any other
 * code.
 */
package pt.soldatro.uicomponents.components.button

enum class CJButtonComponentType {

    Primary,
    Secondary,
    Outline;

    companion object {
        fun fromValue(value: Int): CJButtonComponentType? {
            return when (value) {
                0 -> Primary
                1 -> Secondary
                2 -> Outline
                else -> null
            }
        }
    }
}
