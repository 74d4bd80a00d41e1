package com.fenlelia.messaging.core.conversation.data.model

/**
 * A notice shown above a conversation, stored as JSON in conversations.conversationAlertList.
 */
data class ConversationAlert(
    val id: String,
    val type: String,
    val title: String?,
    val text: String?,
    val iconUrl: String?,
    val actions: List<ConversationAlertAction>,
)
