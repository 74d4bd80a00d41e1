/*
 * Writes a message's send time and a status label to the message's Ui. The time is skipped when
 * sendDate is null.
 */
package com.fenlelia.messaging.core.conversation.ui

import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.utils.MessagingElapsedTimeDisplay
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenter

/**
 * Shows a message's time and delivery status. Status codes: 1 and 5 sending, 2 sent, 3 seen,
 * -1 failed, which is always shown.
 */
open class MessageStatusPrinter(private val elapsedTimeDisplay: MessagingElapsedTimeDisplay) {
    open fun showStatus(message: Message, ui: MessagePresenter.Ui) {
        message.sendDate?.let { ui.assignTimeToView(elapsedTimeDisplay.elapsedTimeToHTMLString(it)) }
        // Any status code not listed here makes no showMessageStatus call.
        when (message.status) {
            1, 5 -> ui.showMessageStatus(R.string.mc_message_view_sending)
            2 -> ui.showMessageStatus(R.string.mc_sent)
            3 -> ui.showMessageStatus(R.string.mc_seen)
            -1 -> ui.showMessageStatus(R.string.mc_failed, true)
        }
    }
}
