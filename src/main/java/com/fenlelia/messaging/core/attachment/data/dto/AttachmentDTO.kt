/*
 * Attachment record in which localPath is fixed at construction to the file's path, or null when
 * there is no file.
 */
package com.fenlelia.messaging.core.attachment.data.dto

import java.io.File

data class AttachmentDTO(
    val id: String,
    val remotePath: String?,
    val contentType: String?,
    val file: File? = null
) {
    val localPath: String? = file?.path
}
