/*
 * Gson model of upload credentials: each property reads the snake_case key named in its
 * annotation, and a key missing from the JSON leaves its property null.
 */
package com.fenlelia.messaging.core.attachment.data.credentials.model

import com.google.gson.annotations.SerializedName

class Credentials(
    @SerializedName("post") val credentialsDetail: Map<String, String>? = null,
    @SerializedName("upload_url") val uploadUrl: String? = null,
    @SerializedName("path") val objectPath: String? = null,
    @SerializedName("content_type") val objectContentType: String? = null,
    @SerializedName("uuid") val uuid: String? = null,
)
