package com.fenlelia.messaging.core.conversation.data.model

/**
 * A button of a conversation alert; url opens in the way presentationStyle names.
 */
data class ConversationAlertAction(
    val id: String,
    val type: String,
    val url: String?,
    val text: String?,
    val presentationStyle: String?,
)
