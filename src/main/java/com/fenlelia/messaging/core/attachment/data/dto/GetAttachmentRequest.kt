/*
 * Describes an attachment to fetch or upload, identified only by remotePath: equals and hashCode
 * ignore file and contentType, and both upload flags depend only on remotePath.
 */
package com.fenlelia.messaging.core.attachment.data.dto

import com.fenlelia.messaging.core.common.data.utils.isNotNull
import java.io.File

data class GetAttachmentRequest(
    val remotePath: String?,
    val contentType: String?,
    val file: File? = null
) {

    // Requests are identified by their remote path only
    override fun equals(other: Any?): Boolean {
        return other is GetAttachmentRequest && other.remotePath == remotePath
    }

    val localPath: String? get() = file?.path

    val isUploaded: Boolean
        get() = remotePath.isNotNull()

    val isNotUploaded: Boolean
        get() = !isUploaded

    override fun hashCode(): Int {
        // This matches equals, so every request with a null remotePath is equal to the others and
        // hashes to 0.
        return remotePath?.hashCode() ?: 0
    }
}
