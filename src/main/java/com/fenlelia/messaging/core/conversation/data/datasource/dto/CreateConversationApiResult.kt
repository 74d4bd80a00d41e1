package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of POST api/hal/{userId}/conversations: the new conversation with its first messages.
 */
class CreateConversationApiResult(
    conversationId: String,
    itemId: String,
    itemType: String,
    partnerId: String,
    @SerializedName("conversationMessagesApiResultList") val conversationMessagesApiResultList: MessageListApiResult? = null,
) : ConversationResult(conversationId, itemId, itemType, partnerId)
