package com.fenlelia.messaging.core.attachment.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A file of a message as the server lists it: its object path and content type.
 */
class AttachmentApiResult(
    @SerializedName("path") val path: String? = null,
    @SerializedName("contentType") val contentType: String? = null,
)
