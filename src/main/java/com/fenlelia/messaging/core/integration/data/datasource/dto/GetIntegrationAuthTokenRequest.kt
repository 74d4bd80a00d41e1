package com.fenlelia.messaging.core.integration.data.datasource.dto

import json.JsonKey

/**
 * Request body; each property is serialized under its JsonKey name and none may be null.
 */
internal data class GetIntegrationAuthTokenRequest(
    @JsonKey("userId")
    val userId: String,

    @JsonKey("itemId")
    val itemId: String,

    @JsonKey("itemType")
    val itemType: String,

    @JsonKey("partnerId")
    val partnerId: String,

    @JsonKey("integrationName")
    val integrationName: String,
)
