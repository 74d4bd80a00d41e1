package com.fenlelia.messaging.core.integration.data.datasource.dto

import json.JsonKey

/**
 * Maps the snake_case "flow_url" key onto flowUrl.
 */
internal data class IntegrationAuthApiResult(
    @JsonKey("flow_url")
    val flowUrl: String
)
