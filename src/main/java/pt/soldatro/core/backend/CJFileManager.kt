/*
 * Creates and looks up files and directories on local storage from Uri paths, using java.io.File.
 * Each public method checks existence first, then creates or returns the File. A Uri whose path is
 * null counts as absent, so the ensure calls do nothing and getFile returns null. A failure to
 * create a file is logged through the shared container logger and not thrown.
 */
package pt.soldatro.core.backend

import android.net.Uri
import pt.soldatro.core.backend.container.Container
import java.io.File
import java.io.IOException

class CJFileManager(val directory: Uri) {

    private fun createDirectory(uri: Uri) {
        uri.path?.let {
            // mkdirs also creates any missing parent directories.
            File(it).mkdirs()
        }
    }

    private fun createFile(uri: Uri) {
        uri.path?.let {
            val file = File(it)
            // Checked again here, so a file created after the earlier exists call is left as it
            // is.
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    Container.logger.log(e)
                }
            }
        }
    }

    private fun exists(uri: Uri): Boolean = uri.path?.let { File(it).exists() } ?: false

    fun ensureDirectory(uri: Uri) {
        if (!exists(uri)) {
            createDirectory(uri)
        }
    }

    fun ensureFile(uri: Uri) {
        if (!exists(uri)) {
            createFile(uri)
        }
    }

    fun getFile(uri: Uri): File? {
        if (exists(uri)) {
            uri.path?.let {
                return File(it)
            }
        }
        return null
    }
}
