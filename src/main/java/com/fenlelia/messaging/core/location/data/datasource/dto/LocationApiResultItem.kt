/*
 * Gson reads one location result from the formatted_address and address_components keys; a missing
 * component list stays null, not empty.
 */
package com.fenlelia.messaging.core.location.data.datasource.dto

import com.google.gson.annotations.SerializedName

class LocationApiResultItem(
    @SerializedName("formatted_address")
    val formattedAddress: String,
    @SerializedName("address_components")
    val locationApiResultAddressComponentItem: List<LocationApiResultAddressComponentItem>?
)
