/*
 * Creates or looks up local files and directories from a Uri's path. The ensure methods create
 * something only when nothing exists at that path, and getFile returns a File only for a path that
 * exists. A Uri without a path counts as missing, and nothing is created for it.
 */
package app.storage2

import android.net.Uri
import app.services2.AppServices
import java.io.File
import java.io.IOException

class LocalDirectory(val directory: Uri) {
    private fun createDirectory(uri: Uri) {
        uri.path?.let {
            // mkdirs also creates any missing parent directories.
            File(it).mkdirs()
        }
    }

    private fun createFileIfMissing(uri: Uri) {
        uri.path?.let {
            with(File(it)) {
                if (!exists()) {
                    try {
                        createNewFile()
                    } catch (exception: IOException) {
                        // A failed creation is logged and swallowed, so ensureFile returns
                        // normally even when no file was made.
                        AppServices.errorReporter.logError(exception)
                    }
                }
            }
        }
    }

    private fun exists2(uri: Uri): Boolean {
        uri.path?.let {
            return File(it).exists()
        }

        return false
    }

    fun ensureDirectory(uri: Uri) {
        if (!exists2(uri)) {
            createDirectory(uri)
        }
    }

    fun ensureFile(uri: Uri) {
        // A directory at this path also counts as existing, so no file is created over it.
        if (!exists2(uri)) {
            createFileIfMissing(uri)
        }
    }

    fun getFile(uri: Uri): File? {
        return if (exists2(uri)) {
            uri.path?.let { File(it) }
        } else {
            null
        }
    }
}
