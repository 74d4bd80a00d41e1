/*
 * Gson model for one action: a label, an href and a string map that may be null.
 */
package com.fenlelia.messaging.core.integration.data.datasource.dto

import com.google.gson.annotations.SerializedName

class IntegrationContextActionApiResult(
    @SerializedName("label")
    val label: String,
    @SerializedName("href")
    val href: String,
    @SerializedName("extraInfo")
    val extraInfo: Map<String, String>?,
)
