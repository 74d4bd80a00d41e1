package com.fenlelia.messaging.core.integration.data.datasource.dto

import json.JsonKey

/**
 * Keys mix camelCase and snake_case ("integration_name"); each JsonKey must match the payload
 * exactly.
 */
internal class IntegrationContextApiResult(
    @JsonKey("isCompleted")
    private val isCompleted: Boolean,
    @JsonKey("updated")
    val updated: String,
    @JsonKey("created")
    val created: String,
    @JsonKey("actions")
    val actionApiResults: List<IntegrationContextActionApiResult>,
    @JsonKey("integration_name")
    val integrationName: String?,
    @JsonKey("message")
    val message: String,
) {
    /**
     * isCompleted stays private; callers read only this negated view.
     */
    val isNotCompleted: Boolean
        get() = !isCompleted
}
