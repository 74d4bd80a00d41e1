/*
 * Maps a crop rectangle from on-screen view coordinates back to bitmap pixels and cuts that region
 * out. The view is taken to show the bitmap fitted to containerWidth and then zoomed by scale.
 * Dividing screen offsets and sizes by the combined factor therefore gives pixel positions.
 */
package pt.soldatro.imagecrop

import android.graphics.Bitmap
import kotlin.math.abs

class ImageCrop(
    private val scale: Float,
    private val containerWidth: Float,
    private val cropTop: Float,
    private val cropLeft: Float,
    private val viewTop: Float,
    private val viewLeft: Float,
    private val cropWidth: Float,
    private val cropHeight: Float,
) {

    fun cropBitmap(bitmap: Bitmap): Bitmap {
        // Example: container 1000, bitmap 2000 wide, scale 2 gives actualScale 0.5 × 2 = 1. A crop
        // 300 right of the view and 400 wide then maps to left 300, width 400 pixels.
        val imgScale = containerWidth / bitmap.width
        val actualScale = scale * imgScale
        val calcLeft = abs(cropLeft - viewLeft) / actualScale
        val calcTop = abs(cropTop - viewTop) / actualScale
        val calcWidth = cropWidth / actualScale
        val calcHeight = cropHeight / actualScale

        val left = if (calcLeft < 0) 0f else calcLeft
        val top = if (calcTop < 0) 0f else calcTop
        // right and bottom are sizes, not coordinates. They are trimmed so the region stops at the
        // bitmap's right and bottom edges.
        val right = if (left + calcWidth > bitmap.width) bitmap.width - left else calcWidth
        val bottom = if (top + calcHeight > bitmap.height) bitmap.height - top else calcHeight

        return Bitmap.createBitmap(
            bitmap,
            left.toInt(),
            top.toInt(),
            right.toInt(),
            bottom.toInt(),
        )
    }

    fun cropFile(fileName: String?): Bitmap? {
        // The file is decoded with a 4000 by 4000 request before cropping.
        return cropFileToSize(fileName, 4000)
    }

    fun cropFileToSize(fileName: String?, maxSize: Int): Bitmap? {
        BitmapLoadUtils.loadBitmap(fileName, maxSize, maxSize)?.let {
            return cropBitmap(it)
        }
        return null
    }
}
