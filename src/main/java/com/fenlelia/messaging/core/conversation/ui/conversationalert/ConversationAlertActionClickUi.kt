package com.fenlelia.messaging.core.conversation.ui.conversationalert

import com.fenlelia.messaging.core.conversation.data.model.ConversationAlertAction

/**
 * The screen that opens a conversation alert's action.
 */
interface ConversationAlertActionClickUi {
    fun showConversationAlertWebView(conversationAlertAction: ConversationAlertAction)
}
