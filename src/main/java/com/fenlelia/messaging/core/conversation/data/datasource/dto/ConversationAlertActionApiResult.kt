/*
 * Gson shape of one action offered by a conversation alert: id and type are non-null, while url,
 * text and presentationStyle are optional.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.google.gson.annotations.SerializedName

class ConversationAlertActionApiResult(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("url") val url: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("presentationStyle") val presentationStyle: String? = null,
)
