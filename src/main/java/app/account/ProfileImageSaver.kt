/*
 * Writes a bitmap as a quality-100 JPEG to a fixed file in the local directory. It returns that
 * file's Uri on success, and null if compression reports failure or an exception is thrown.
 */
package app.account

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import app.storage2.LocalDirectory
import java.io.FileOutputStream

class ProfileImageSaver(
    private val fileManager: LocalDirectory
) {
    fun saveProfileImage(bitmap: Bitmap): Uri? {
        // Because the file name is fixed and FileOutputStream truncates by default, each save
        // overwrites the previous image.
        val finalUri = fileManager.directory
            .buildUpon()
            .appendPath("profile_image.jpg")
            .build()

        fileManager.ensureFile(finalUri)

        // toFile accepts only file-scheme Uris and throws otherwise. This call sits outside the
        // try, so that exception reaches the caller.
        val file = finalUri.toFile()

        return try {
            val compressed = FileOutputStream(file.path).use { outputStream ->
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    outputStream
                )
            }

            if (compressed) finalUri else null
        } catch (e: Exception) {
            null
        }
    }
}
