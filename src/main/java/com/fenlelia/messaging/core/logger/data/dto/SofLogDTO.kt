/*
 * Holds one log entry, which Gson serializes under the JSON key given in each annotation.
 */
package com.fenlelia.messaging.core.logger.data.dto

import com.google.gson.annotations.SerializedName

data class SofLogDTO(
    @SerializedName("level") val level: String,
    @SerializedName("message") val message: String,
    @SerializedName("metadata") val metadata: Map<String, String>,
)
