package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.fenlelia.messaging.core.autoreply.data.model.Timeframes
import com.google.gson.annotations.SerializedName

/**
 * Body of GET api/users/{userId}/auto_replies_config; scheduleType is "immediate" or "timeframe".
 */
class AutoReplyConfigurationApiResult(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("scheduleType") val scheduleType: String? = null,
    @SerializedName("timeframes") val timeframes: Timeframes? = null,
)
