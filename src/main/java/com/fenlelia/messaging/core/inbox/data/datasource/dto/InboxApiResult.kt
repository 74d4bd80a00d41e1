package com.fenlelia.messaging.core.inbox.data.datasource.dto

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.google.gson.annotations.SerializedName

/**
 * Body of GET api/hal/{userId}/conversations: one page of the inbox.
 */
class InboxApiResult(
    @SerializedName("conversations") val conversations: List<ConversationResult>? = null,
)
