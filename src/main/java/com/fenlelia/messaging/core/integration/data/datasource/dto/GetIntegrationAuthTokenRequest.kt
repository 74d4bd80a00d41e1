package com.fenlelia.messaging.core.integration.data.datasource.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body; each property is serialized under its SerializedName and none may be null.
 */
data class GetIntegrationAuthTokenRequest(
    @SerializedName("userId")
    val userId: String,

    @SerializedName("itemId")
    val itemId: String,

    @SerializedName("itemType")
    val itemType: String,

    @SerializedName("partnerId")
    val partnerId: String,

    @SerializedName("integrationName")
    val integrationName: String,
)
