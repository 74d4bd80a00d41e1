/*
 * Maps between URLs, file extensions and MIME types through Android's `MimeTypeMap`, giving null
 * for null input.
 */
package app.attachment

import android.webkit.MimeTypeMap

class MimeTypeHelper : ContentTypeProvider {

    override fun getMimeTypeFromUrl(url: String?): String? {
        return getExtensionFromUrl(url)?.let { extension ->
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
    }

    /**
     * Null and empty types count as non-images. The match is a case-sensitive "image/" prefix, so
     * "IMAGE/PNG" gives false.
     */
    override fun isImageMimeType(contentType: String?): Boolean {
        return contentType
            ?.takeIf { it.isNotEmpty() }
            ?.startsWith("image/")
            ?: false
    }

    override fun getExtensionFromMimeType(contentType: String?): String? {
        return contentType
            ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
    }

    fun getExtensionFromUrl(url: String?): String? {
        return url?.let { MimeTypeMap.getFileExtensionFromUrl(it) }
    }
}
