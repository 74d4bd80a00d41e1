/*
 * Sets a message view's visibility and enabled state from the message's timeline and direction.
 * For example, an outgoing message that is not on the same timeline is always enabled.
 */
package app.conversation2

import app.conversation.input.MessagePresenter
import com.fenlelia.messaging.core.conversation.data.model.message.Message

class TimelineStateUpdater {
    fun updateTimeline(ui: MessagePresenter.MessageView, message: Message) {
        var isParentAvailable = true
        if (message.isSameTimeline) {
            isParentAvailable = ui.isAvailable()
            ui.setVisible(isParentAvailable)
        }
        if (message.isDirectionOut) {
            ui.setEnabled(isParentAvailable)
        }
    }
}
