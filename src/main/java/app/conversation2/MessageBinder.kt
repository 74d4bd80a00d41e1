/*
 * Fills a message view from a message: its text, the formatted send time as title, and then a step
 * that depends on status. Status -1 shows the content and marks the item with the mc_failed
 * string. Every other status calls hideKeyboard, and 1 or 5, 2 and 3 also show the sending, sent
 * or seen string.
 */
package app.conversation2

import app.conversation.input.MessagePresenter
import com.oblera.baseui.time.ElapsedTimeDisplay
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.message.Message

class MessageBinder(private val elapsedTimeDisplay: ElapsedTimeDisplay) {
    fun bindMessage(message: Message, ui: MessagePresenter.MessageView) {
        ui.showText(message.text)
        ui.showTitle(elapsedTimeDisplay.format(message.sendDate))
        when (message.status) {
            -1 -> {
                ui.showContent()
                ui.updateItem(R.string.mc_failed, true)
            }
            0, 4 -> ui.hideKeyboard()
            1, 5 -> {
                ui.hideKeyboard()
                ui.showPosition(R.string.mc_message_view_sending)
            }
            2 -> {
                ui.hideKeyboard()
                ui.showPosition(R.string.mc_sent)
            }
            3 -> {
                ui.hideKeyboard()
                ui.showPosition(R.string.mc_seen)
            }
            else -> ui.hideKeyboard()
        }
    }
}
