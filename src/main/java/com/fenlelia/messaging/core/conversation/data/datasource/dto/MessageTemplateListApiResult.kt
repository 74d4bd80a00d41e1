package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of GET api/hal/{userId}/templates: the suggested replies under "templates".
 */
class MessageTemplateListApiResult(
    @SerializedName("templates") val results: List<MessageTemplateApiResult>? = null,
)
