package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of the message-list endpoints: the conversation, a page of its messages and the query of
 * the page before it.
 */
class ConversationMessagesApiResult(
    @SerializedName("conversationApiResult") val conversationApiResult: ConversationResult? = null,
    @SerializedName("messages") val messages: MessageListApiResult? = null,
    @SerializedName("previousParams") val previousParams: String? = null,
)
