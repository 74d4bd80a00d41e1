/*
 * Implements FileManager over one directory. Each cached file is named from the prefix, the remote
 * path with punctuation collapsed, and an extension looked up from the MIME type. Lookups, saves
 * and existence checks all go through getFileName, and clearing deletes only prefixed files.
 */
package com.fenlelia.messaging.core.attachment.data.download

import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import com.fenlelia.messaging.core.common.data.utils.copyToFile
import java.io.File
import java.io.InputStream
import kotlin.io.use

private const val NO_CHARACTERS = "[^a-zA-Z0-9]+"
internal const val DEFAULT_FILE_PREFIX = "MC_"

internal class SimpleFileManager(
    private val directory: File,
    private val contentTypeProvider: ContentTypeProvider,
    private val prefix: String = DEFAULT_FILE_PREFIX,
) : FileManager {

    private fun getFileName(
        remotePath: String,
        mimeType: String,
    ): String {
        // Each run of non-alphanumeric characters becomes one dash, so "img/2x_a.png" gives
        // "img-2x-a-png". Different paths such as "a/b" and "a_b" therefore share one name.
        val id = remotePath.replace(Regex(NO_CHARACTERS), "-")
        return "$prefix$id.${contentTypeProvider.getExtensionFromMimeType(mimeType)}"
    }

    private fun saveAsFile(inputStream: InputStream, directoryLocal: File, fileName: String): File {
        val file = File(directoryLocal, fileName)
        // Deleting first makes a save replace any older copy. use closes the input stream after
        // the copy.
        if (file.exists()) {
            file.delete()
        }
        inputStream.use { it.copyToFile(file) }
        return file
    }

    override fun clear(): Boolean {
        // A missing directory or a null listing counts as success, and files without the prefix
        // are left in place.
        if (directory.exists() && directory.isDirectory) {
            // Every matching file is deleted, even after a failed deletion.
            return directory.list()
                ?.filter { it.startsWith(prefix) }
                ?.map { File(directory, it).delete() }
                ?.all { it } ?: true
        }
        return true
    }

    /**
     * Ending a session wipes the cached files and ignores whether every deletion succeeded.
     */
    override fun closeSession() {
        clear()
    }

    override fun exist(
        remoteType: String,
        contentType: String,
    ): Boolean = try {
        File(directory, getFileName(remoteType, contentType)).exists()
    } catch (exception: SecurityException) {
        false
    }

    /**
     * Returns a File for the computed name without checking that it exists, so callers must check
     * exists themselves.
     */
    override fun getFile(
        remotePath: String,
        contentType: String,
    ): File = File(directory, getFileName(remotePath, contentType))

    override fun save(
        remotePath: String,
        contentType: String,
        data: InputStream,
    ): File = saveAsFile(data, directory, getFileName(remotePath, contentType))
}
