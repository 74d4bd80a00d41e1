/*
 * Gson model holding only the flow URL read from "flow_url".
 */
package com.fenlelia.messaging.core.integration.data.datasource.dto

import com.google.gson.annotations.SerializedName

data class IntegrationAuthApiResult(
    @SerializedName("flow_url")
    val flowUrl: String
)
