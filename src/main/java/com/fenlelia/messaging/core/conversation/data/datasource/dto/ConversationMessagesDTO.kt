package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

/**
 * A conversation and its messages, ready to be stored. fromCache is false for a page fetched as
 * new messages; previousPageHash points at the older page, if any.
 */
class ConversationMessagesDTO(
    val messages: List<MessageModel>,
    val conversation: ConversationResult,
    val fromCache: Boolean,
    val previousPageHash: String?,
)
