/*
 * Shape of the JSON error body Gson parses when an upload fails.
 */
package com.fenlelia.messaging.core.attachment.data.upload

internal data class UploadFileResponse(
    val status: Int,
    val error: String,
    val errorCode: Int,
    val message: String,
)
