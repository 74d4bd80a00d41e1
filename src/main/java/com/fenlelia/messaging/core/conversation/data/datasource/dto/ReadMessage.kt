/*
 * Request body for marking a message as read.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.google.gson.annotations.SerializedName

/**
 * The default lets a bare ReadMessage() serialize as read true.
 */
data class ReadMessage(
    @SerializedName("read") val read: Boolean = true,
)
