/*
 * Keeps attachments as files in one directory, naming each from its remote path and content type
 * behind a fixed prefix. The prefix lets deleteCachedFiles, run on closeSession, remove only files
 * named this way.
 */
package attachment

import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import storage.copyToFile
import java.io.File
import java.io.InputStream

class LocalFileManager(
    private val directory: File,
    private val contentTypeProvider: ContentTypeProvider,
    private val prefix: String = DEFAULT_PREFIX
) : FileManager {

    override fun isCached(remoteType: String, contentType: String): Boolean {
        return try {
            File(
                directory,
                fileName(remoteType, contentType)
            ).exists()
        } catch (e: SecurityException) {
            false
        }
    }

    /**
     * Returns a File whether or not it exists, so callers must check exists().
     */
    override fun getFile(remotePath: String, contentType: String): File? =
        File(
            this.directory,
            fileName(remotePath, contentType)
        )

    override fun store(remotePath: String, contentType: String, data: InputStream): File {
        val name: String = fileName(remotePath, contentType)
        return writeToFile(data, directory, name)
    }

    override fun closeSession() {
        deleteCachedFiles()
    }

    fun deleteCachedFiles(): Boolean {
        var deletedAll = true
        if (!(directory.exists() && directory.isDirectory)) {
            return deletedAll
        }

        // The loop tries every prefixed file; the result is false if any deletion failed, and true
        // when the directory is missing.
        directory.list()?.forEach { name ->
            if (name.startsWith(prefix)) {
                deletedAll = deletedAll and File(directory, name).delete()
            }
        }
        return deletedAll
    }

    private fun writeToFile(
        stream: InputStream,
        directory: File,
        fileName: String
    ): File {
        val newFile = File(directory, fileName)
        // An earlier copy is removed first; use closes the input stream even if copying fails.
        if (newFile.exists()) {
            newFile.delete()
        }
        stream.use {
            copyToFile(it, newFile)
        }
        return newFile
    }

    private fun fileName(remoteType: String, contentType: String): String {
        // Each run of non-alphanumeric characters becomes one hyphen, so "img/a b.png" becomes
        // "MC_img-a-b-png" plus a dot and the provider's extension.
        val cleanUri: String = remoteType.replace(Regex("[^a-zA-Z0-9]+"), "-")
        val ext: String = contentTypeProvider.extensionFor(contentType)
        return "$prefix$cleanUri.$ext"
    }

    companion object {
        private const val DEFAULT_PREFIX = "MC_"
    }
}
