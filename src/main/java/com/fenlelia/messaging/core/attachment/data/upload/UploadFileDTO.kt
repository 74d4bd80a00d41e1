/*
 * Result of an upload: the file sent and whether it was uploaded.
 */
package com.fenlelia.messaging.core.attachment.data.upload

import java.io.File

internal data class UploadFileDTO(
    val isUploaded: Boolean,
    val file: File,
)
