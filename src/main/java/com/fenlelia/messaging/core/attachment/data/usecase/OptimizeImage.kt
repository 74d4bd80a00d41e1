/*
 * Scales an image file down and re-encodes it as JPEG in place, on the IO dispatcher. When the
 * source had an orientation tag, it copies that tag back and marks the file so that later calls
 * return it untouched. The original bytes are held in memory before the file is overwritten, so a
 * failure during or after the write puts them back. The same File object is returned in every
 * case.
 */
package com.fenlelia.messaging.core.attachment.data.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.fenlelia.messaging.core.common.data.utils.ImageOperations
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Written into TAG_IMAGE_DESCRIPTION to mark a file already processed by this class, and compared
 * against on entry.
 */
private const val TAG_MESSAGING_OPTIMIZED_IMAGE_DESCRIPTION = "fenlelia_messaging_optimized"

class OptimizeImage {

    suspend fun execute(
        file: File,
        imageMaxResolution: Float,
        imageCompressionQuality: Int
    ): File = withContext(Dispatchers.IO) {
        var originalBytes: ByteArray? = null
        try {
            val originalBitmap = BitmapFactory.decodeFile(file.path)
            val bitmap = ImageOperations.scaleDownIfNeeded(
                bitmap = originalBitmap,
                maxImageSize = imageMaxResolution
            )
            // Orientation is read before the overwrite because Bitmap.compress writes no EXIF
            // data, so the tag has to be copied back afterwards.
            val oldExif = ExifInterface(file.path)
            val originalOrientation = oldExif.getAttribute(ExifInterface.TAG_ORIENTATION)
            val currentDescription = ExifInterface(file.path).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION)
            // Images already marked as optimized are returned untouched
            if (currentDescription == TAG_MESSAGING_OPTIMIZED_IMAGE_DESCRIPTION) {
                return@withContext file
            }

            originalBytes = file.readBytes()
            FileOutputStream(file.path).use { out ->
                val compressed = bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    imageCompressionQuality,
                    out
                )
                check(compressed) { "Image compression failed" }
            }
            // The marker is written only together with the orientation, so an image that has no
            // orientation tag is re-encoded again on every call.
            if (originalOrientation != null) {
                ExifInterface(file.path).apply {
                    setAttribute(ExifInterface.TAG_ORIENTATION, originalOrientation)
                    setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, TAG_MESSAGING_OPTIMIZED_IMAGE_DESCRIPTION)
                    saveAttributes()
                }
            }
        } catch (exception: Exception) {
            // Any failure is logged, the original content is put back and the file is returned.
            Timber.tag("MESSAGING_TAG").e(exception, "Error optimizing image")
            // bytes is null when the failure came before the read, and the file has not been
            // touched then. runCatching keeps a failed restore from throwing out of this catch
            // block.
            originalBytes?.let { bytes -> runCatching { file.writeBytes(bytes) } }
        }
        file
    }
}
