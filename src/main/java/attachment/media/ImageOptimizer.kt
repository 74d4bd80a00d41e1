/*
 * Shrinks a picture file and re-encodes it as JPEG in place, keeping its EXIF orientation and
 * writing a marker into its image description. Later calls return a file that carries that marker
 * as it is. All work runs inside withContext on the dispatcher from Dispatchers.b(). Any exception
 * is logged, and the original bytes are written back if they had already been read.
 */
package attachment.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import app.messaging.BitmapScaler
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

public class ImageOptimizer {

    public suspend fun optimizeImage(file: File, scaleFactor: Float, quality: Int): File =
        withContext(Dispatchers.b()) {
            // This stays null until the file has been read, so a failure during decoding, scaling
            // or the EXIF reads leaves the file untouched and nothing is written back.
            var originalBytes: ByteArray? = null
            try {
                val source = BitmapFactory.decodeFile(file.path)
                val scaledBitmap = BitmapScaler.scaleDown(source, scaleFactor)

                val originalFileDescription = ExifInterface(file.path).getAttribute(TAG_ORIENTATION)

                val photoDescription = ExifInterface(file.path).getAttribute(TAG_IMAGE_DESCRIPTION)
                // No optimization required
                if (photoDescription == COMPRESSED_MARK) {
                    return@withContext file
                }

                // Overwrite the original file with the compressed one.
                originalBytes = file.readBytes()
                FileOutputStream(file.path).use { outputStream ->
                    check(scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) { "Image compression failed" }
                }
                // The orientation and the marker are written only when the source had an
                // orientation tag, so an image without one carries no marker afterwards.
                originalFileDescription?.let {
                    ExifInterface(file.path).apply {
                        setAttribute(TAG_ORIENTATION, it)
                        setAttribute(TAG_IMAGE_DESCRIPTION, COMPRESSED_MARK)
                        R()
                    }
                }
            } catch (e: Exception) {
                Timber.tag("MESSAGING_TAG").e(e, "Error optimizing image")
                // The original content is put back.
                originalBytes?.let { bytes -> runCatching { file.writeBytes(bytes) } }
            }

            // The same File object is returned whether the image was compressed, skipped or
            // restored after an error, so the result does not show which case happened.
            return@withContext file
        }

    private companion object {
        const val TAG_IMAGE_DESCRIPTION = "ImageDescription"
        const val TAG_ORIENTATION = "Orientation"
        const val COMPRESSED_MARK = "fenlelia_messaging_optimized"
    }
}
