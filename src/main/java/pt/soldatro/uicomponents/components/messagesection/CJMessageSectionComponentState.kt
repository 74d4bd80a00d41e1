/*
 * Message section states, mapped from the integer attribute values 0 to 2.
 */
package pt.soldatro.uicomponents.components.messagesection

enum class CJMessageSectionComponentState {
    Enabled, Disabled, Error;

    companion object {
        fun fromValue(value: Int) = when(value) {
            0 -> Enabled
            1 -> Disabled
            2 -> Error

            else -> Enabled
        }
    }
}
