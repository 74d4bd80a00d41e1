/*
 * Lookups between MIME types, file extensions and paths, plus an image check, all taking nullable
 * input.
 */
package com.fenlelia.messaging.core.attachment.data

interface ContentTypeProvider {
    fun getExtensionFromMimeType(mimeType: String?): String?
    fun getFileExtension(filePath: String?): String?
    fun getMimeTypeFromExtension(filePath: String?): String?
    fun isImage(mimeType: String?): Boolean
}
