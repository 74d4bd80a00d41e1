package com.fenlelia.messaging.core.logger.data.dto

import json.SerializedName

data class SofLogDTO(
    @SerializedName("level") val level: String,
    @SerializedName("message") val message: String,
    @SerializedName("metadata") val metadata: Map<String, String>,
)
