/*
 * Answers MIME type and extension lookups through Android's MimeTypeMap, returning null for null
 * input without calling it.
 */
package com.fenlelia.messaging.core.attachment.data

import android.webkit.MimeTypeMap

/**
 *  Implementation of [ContentTypeProvider], extracting some methods from
 *  [android.webkit.MimeTypeMap]
 *
 */
internal class MessagingContentTypeProvider : ContentTypeProvider {
    override fun getExtensionFromMimeType(mimeType: String?): String? {
        return mimeType?.let {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        }
    }

    override fun getFileExtension(filePath: String?): String? {
        return filePath?.let {
            MimeTypeMap.getFileExtensionFromUrl(filePath)
        }
    }

    override fun getMimeTypeFromExtension(filePath: String?): String? {
        // Expects a path or URL, not a bare extension: "photo.jpg" first yields "jpg", which is
        // then looked up as a MIME type.
        return filePath?.let { getFileExtension(it) }?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
    }

    /**
     * True only for a non-null type starting with "image/", so "image/png" passes and "video/mp4"
     * fails.
     */
    override fun isImage(mimeType: String?): Boolean =
        (mimeType != null) && mimeType.isNotEmpty() && mimeType.startsWith(IMAGE_CONTENT_TYPE)
}

private const val IMAGE_CONTENT_TYPE = "image/"
