package com.fenlelia.messaging.core.inbox.data.datasource.dto

import com.google.gson.annotations.SerializedName

/**
 * The number of unread messages over all of the user's conversations.
 */
data class UnreadCounterApiResult(
    @SerializedName("counter")
    val counter: Long = 0,
)
