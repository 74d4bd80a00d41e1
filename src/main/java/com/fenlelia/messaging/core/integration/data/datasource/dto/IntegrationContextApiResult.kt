/*
 * Gson model of an integration context with timestamps kept as raw strings, a list of actions, a
 * nullable integration name and a message.
 */
package com.fenlelia.messaging.core.integration.data.datasource.dto

import com.google.gson.annotations.SerializedName

/**
 * Keys mix camelCase and snake_case ("integration_name"); each SerializedName must match the payload
 * exactly.
 */
class IntegrationContextApiResult(
    @SerializedName("isCompleted")
    private val isCompleted: Boolean,
    @SerializedName("updated")
    val updated: String,
    @SerializedName("created")
    val created: String,
    @SerializedName("actions")
    val actionApiResults: List<IntegrationContextActionApiResult>,
    @SerializedName("integration_name")
    val integrationName: String?,
    @SerializedName("message")
    val message: String,
) {
    /**
     * Computed on each read from the private isCompleted flag, which is the only way callers
     * outside the class can see it.
     */
    val isNotCompleted: Boolean
        get() = !isCompleted
}
