package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.google.gson.annotations.SerializedName

/**
 * The "messages" object of a conversation body.
 */
class MessageListApiResult(
    @SerializedName("messages") val messages: List<MessageApiResult>? = null,
)
