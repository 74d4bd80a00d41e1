/*
 * Gson fills one address component from the JSON keys long_name and types; if types is missing, it
 * stays null.
 */
package com.fenlelia.messaging.core.location.data.datasource.dto

import com.google.gson.annotations.SerializedName

class LocationApiResultAddressComponentItem(
    @SerializedName("long_name")
    val longName: String,
    @SerializedName("types")
    val types: Array<String>?
)
