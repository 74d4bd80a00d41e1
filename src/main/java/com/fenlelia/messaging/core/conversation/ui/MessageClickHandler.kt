package com.fenlelia.messaging.core.conversation.ui

import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenter

/**
 * The default reaction to a click on a message: its date and status show or hide.
 */
open class MessageClickHandler {
    open fun execute(ui: MessagePresenter.Ui, message: Message) {
        val isMessageDateVisible = ui.isMessageDateVisible()
        ui.toggleMessageDate(isMessageDateVisible)
        ui.toggleMessageStatus(isMessageDateVisible)
    }
}
