package com.fenlelia.messaging.core.conversation.ui.messagetemplate

import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate

/**
 * What happens when a suggested reply is tapped.
 */
fun interface MessageTemplateAction {
    fun onMessageTemplateClick(messageTemplate: MessageTemplate)
}
