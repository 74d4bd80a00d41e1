package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of GET api/hal/{userId}/templates.
 */
class MessageTemplateListApiResult(
    @SerializedName("results") val results: List<MessageTemplateApiResult>? = null,
)
