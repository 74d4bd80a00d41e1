/*
 * Carries the hint, maximum length, notice and state for the message section. createEmpty gives
 * the component's starting defaults: 250 characters, enabled.
 */
package pt.soldatro.uicomponents.components.messagesection

import app.messagestate.MessageState

class MessageSectionModel(
	val hint: String,
	val maxLength: Int,
	val notice: String,
	var state: MessageState
) {

	companion object {
		fun createEmpty(): MessageSectionModel {
			return MessageSectionModel(
				hint = "",
				maxLength = 250,
				notice = "",
				state = MessageState.Enabled
			)
		}
	}
}
