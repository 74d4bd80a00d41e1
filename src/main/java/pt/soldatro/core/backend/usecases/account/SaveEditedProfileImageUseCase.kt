/*
 * Writes an edited profile bitmap as a full-quality JPEG to profile_image.jpg inside the file
 * manager's directory and returns that file's Uri, or null on failure.
 */
package pt.soldatro.core.backend.usecases.account

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import java.io.FileOutputStream
import pt.soldatro.core.backend.CJFileManager

class SaveEditedProfileImageUseCase(private val fileManager: CJFileManager) {
    fun saveEditedProfileImage(editedImage: Bitmap): Uri? {
        val fileUri =
            fileManager.directory.buildUpon().appendPath(
                "profile_image.jpg").build()
        fileManager.ensureFile(fileUri!!)
        val file = fileUri.toFile()

        return try {
            val compressed = FileOutputStream(file.path).use { out ->
                editedImage.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            // compress returns false when the bitmap could not be written, and that gives null
            // instead of the Uri.
            if (compressed) fileUri else null
        } catch (ioException: Exception) {
            null;
        }
    }
}
