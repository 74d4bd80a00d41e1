package com.fenlelia.messaging.core.location.data.datasource.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of the reverse-geocoding call: the addresses found for a point, best first.
 */
class LocationApiResult(
    @SerializedName("results") val results: List<LocationApiResultItem>? = null,
    @SerializedName("status") val status: String? = null,
)
