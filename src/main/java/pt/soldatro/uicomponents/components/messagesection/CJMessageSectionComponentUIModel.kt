/*
 * Describes a message section: hint, character limit, notice and state. The state can only be
 * changed from inside this class. The defaults allow 250 characters and start in Enabled.
 */
package pt.soldatro.uicomponents.components.messagesection

class CJMessageSectionComponentUIModel constructor(
    val hint: String,
    val maxCharacters: Int,
    val notice: String,
    state: CJMessageSectionComponentState
) {
    var state = state
        private set

    companion object {
        fun createDefault() = CJMessageSectionComponentUIModel(
            hint = "",
            maxCharacters = 250,
            notice = "",
            state = CJMessageSectionComponentState.Enabled
        )
    }
}
