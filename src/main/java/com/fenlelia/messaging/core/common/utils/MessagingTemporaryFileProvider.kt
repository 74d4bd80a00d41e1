/*
 * Creates temporary files in a fixed directory under a fixed name prefix, taking the suffix from a
 * given extension or from the extension the content type provider maps a MIME type to.
 */
package com.fenlelia.messaging.core.common.utils

import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import java.io.File
import java.io.IOException

class MessagingTemporaryFileProvider(
    private val directory: File,
    private val contentTypeProvider: ContentTypeProvider,
    private val filePrefix: String
) : TemporaryFileProvider {
    @Throws(IOException::class)
    override fun provideTemporaryFileWithExtension(fileExtension: String?): File {
        var extension = fileExtension

        // Adds a missing leading dot, so "jpg" becomes ".jpg"; a null extension stays null, and
        // File.createTempFile then uses ".tmp".
        if (extension != null && !extension.startsWith(".")) {
            extension = ".$extension"
        }

        return File.createTempFile(filePrefix, extension, directory)
    }

    @Throws(IOException::class)
    override fun provideTemporaryFileWithMimeType(mimeType: String?): File {
        val extension = contentTypeProvider.getExtensionFromMimeType(mimeType)
        return provideTemporaryFileWithExtension(extension)
    }
}
