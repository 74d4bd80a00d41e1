/*
 * Gson holder that pairs a presence status string with a jid, both read from JSON keys of those
 * names.
 */
package com.fenlelia.messaging.core.common.data.repositories.model.api

import com.google.gson.annotations.SerializedName

class RealTimeContextApiResult(
    @SerializedName("presenceStatus")
    val presenceStatus: String,
    @SerializedName("jid")
    val jid: String
)
