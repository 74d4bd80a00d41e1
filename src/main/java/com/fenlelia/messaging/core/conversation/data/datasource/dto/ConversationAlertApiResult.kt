/*
 * Gson shape of an alert attached to a conversation: an id and a type, an optional title, text and
 * icon URL, and its actions.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.google.gson.annotations.SerializedName

class ConversationAlertApiResult(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("iconUrl") val iconUrl: String? = null,
    @SerializedName("actions") val actions: List<ConversationAlertActionApiResult>? = null,
)
