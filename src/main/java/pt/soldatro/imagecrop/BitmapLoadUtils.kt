/*
 * Decodes an image file into a Bitmap reduced toward a requested size, then turns it upright using
 * its EXIF orientation. loadBitmap first reads only the bounds and picks a power-of-two sample
 * size. It then decodes, doubling the sample size on each OutOfMemoryError. Finally it passes the
 * result to rotateBitmap, which recycles the original whenever it produces a new bitmap.
 */
package pt.soldatro.imagecrop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import java.io.IOException

internal object BitmapLoadUtils {

    /**
     * Doubles while both half-dimensions exceed the request. Example: 4000x3000 with 1000x1000
     * requested gives halves 2000x1500. At 1 both exceed 1000, so it becomes 2; at 2, 1000 is not
     * greater than 1000, so the result is 2 and the decode is 2000x1500.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int,
        useGlLimit: Boolean,
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (
                halfHeight / inSampleSize > reqHeight &&
                halfWidth / inSampleSize > reqWidth
            ) {
                inSampleSize *= 2
            }

            // The GL limit needs a temporary EGL context, so that cost is paid only when
            // requested. It keeps doubling until both full sides fit.
            if (useGlLimit) {
                val maxTex = GlMaxTextureSize.queryMaxTextureSize()
                while (
                    height / inSampleSize > maxTex ||
                    width / inSampleSize > maxTex
                ) {
                    inSampleSize *= 2
                }
            }
        }

        return inSampleSize
    }

    @JvmStatic
    @JvmOverloads
    fun loadBitmap(data: String?, reqWidth: Int, reqHeight: Int, useGlLimit: Boolean = false): Bitmap? {
        // A null path returns null without touching the file system.
        data ?: return null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeFile(data, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, useGlLimit)
        options.inJustDecodeBounds = false

        // Retry with a coarser sample size until the decode fits in memory
        var decoded = false
        var bmp: Bitmap? = null
        while (!decoded) {
            try {
                bmp = BitmapFactory.decodeFile(data, options)
                decoded = true
            } catch (err: OutOfMemoryError) {
                Log.w("BitmapLoadUtils", "BitmapLoadUtils decode OutOfMemoryError")
                options.inSampleSize *= 2
            }
        }

        // If EXIF cannot be read, the decoded bitmap is returned without rotation.
        val exifInterface = readExifInterface(data) ?: return bmp
        // A missing tag defaults to 1, normal orientation, which maps to 0 degrees.
        val degrees = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1).exifToDegrees()
        return bmp.rotateBitmap(degrees)
    }

    private fun readExifInterface(path: String): ExifInterface? {
        return try {
            ExifInterface(path)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Rotates about the centre, and the result takes the rotated bounds, so 90 or 270 swaps width
     * and height. On success the receiver is recycled, so callers must use only the returned
     * bitmap. On OutOfMemoryError the original comes back unchanged.
     */
    fun Bitmap?.rotateBitmap(degrees: Int): Bitmap? {
        if (degrees == 0 || this == null) {
            return this
        }

        var workBitmap: Bitmap? = this
        val matrix = Matrix()
        matrix.setRotate(
            degrees.toFloat(),
            width.toFloat() / 2,
            height.toFloat() / 2
        )
        try {
            val bmp = Bitmap.createBitmap(
                this,
                0,
                0,
                width,
                height,
                matrix,
                true
            )
            // createBitmap can return the source itself; recycling it then would destroy the
            // bitmap being returned.
            if (workBitmap == bmp) {
                return workBitmap
            }
            workBitmap = bmp
            recycle()
            return workBitmap
        } catch (ex: OutOfMemoryError) {
            return workBitmap
        }
    }

    /**
     * Mirrored and transposed orientations fall into else and get no rotation.
     */
    private fun Int.exifToDegrees(): Int {
        return when (this) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }
}
