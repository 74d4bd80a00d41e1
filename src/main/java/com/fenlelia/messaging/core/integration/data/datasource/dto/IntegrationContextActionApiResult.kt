package com.fenlelia.messaging.core.integration.data.datasource.dto

import json.JsonKey

/**
 * extraInfo may be absent or null; label and href are required.
 */
internal class IntegrationContextActionApiResult(
    @JsonKey("label")
    val label: String,
    @JsonKey("href")
    val href: String,
    @JsonKey("extraInfo")
    val extraInfo: Map<String, String>?,
)
