/*
 * Gson maps these app, device, platform and SDK identifiers to the JSON keys named in the
 * annotations, and every field is a non-null String.
 */
package com.fenlelia.messaging.core.logger.data.dto

import com.google.gson.annotations.SerializedName

data class SoftLogHeaderDTO(
    @SerializedName("appName") val appName: String,
    @SerializedName("deviceName") val deviceName: String,
    @SerializedName("platformVersion") val platformVersion: String,
    @SerializedName("sdkName") val sdkName: String,
    @SerializedName("sdkPlatform") val sdkPlatform: String,
    @SerializedName("sdkVersion") val sdkVersion: String,
)
