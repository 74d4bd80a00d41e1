package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.fenlelia.messaging.core.autoreply.data.model.Timeframes
import com.google.gson.annotations.SerializedName

/**
 * Body of POST api/users/{userId}/auto_replies_config.
 */
class AutoReplyConfigurationApiRequest(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("scheduleType") val scheduleType: String,
    @SerializedName("timeframes") val timeframes: Timeframes?,
)
