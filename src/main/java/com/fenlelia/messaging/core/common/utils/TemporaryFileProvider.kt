package com.fenlelia.messaging.core.common.utils

import java.io.File
import java.io.IOException

/**
 * Creates temporary files from an extension or a MIME type. Either can be null, and IOException
 * may be thrown.
 */
interface TemporaryFileProvider {
    @Throws(IOException::class)
    fun provideTemporaryFileWithExtension(fileExtension: String?): File

    @Throws(IOException::class)
    fun provideTemporaryFileWithMimeType(mimeType: String?): File
}
