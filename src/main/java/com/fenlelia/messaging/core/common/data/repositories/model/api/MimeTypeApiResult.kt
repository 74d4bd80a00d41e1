/*
 * Gson fills this holder from the JSON keys mimeType and extensions; keys that are absent stay
 * null.
 */
package com.fenlelia.messaging.core.common.data.repositories.model.api

import com.google.gson.annotations.SerializedName

class MimeTypeApiResult(
    @SerializedName("mimeType") val mimeType: String? = null,
    @SerializedName("extensions") val extensions: List<String>? = null
)
