/*
 * Maps a crop rectangle drawn in view coordinates back onto the source bitmap's pixels and cuts it
 * out, optionally loading the bitmap from a file path first.
 */
package pt.soldatro.imagecrop

import android.graphics.Bitmap

class CropInfo(
    private val scale: Float,
    private val viewBitmapWidth: Float,
    private val viewImageTop: Float,
    private val viewImageLeft: Float,
    private val cropTop: Float,
    private val cropLeft: Float,
    private val cropWidth: Float,
    private val cropHeight: Float
) {
    fun cropBitmap(bitmap: Bitmap) :Bitmap {
        // Gives view pixels per bitmap pixel as the zoom scale times displayed width over real
        // width, e.g. scale 2, view width 500 and bitmap width 1000 give 1.
        val scaleValue = this.scale * (this.viewBitmapWidth / bitmap.width)
        var x = Math.abs(this.viewImageLeft - this.cropLeft) / scaleValue
        var y = Math.abs(this.viewImageTop - this.cropTop) / scaleValue
        var width = this.cropWidth / scaleValue
        var height = this.cropHeight / scaleValue
        if (x < 0.0f) {
            x = 0.0f
        }
        if (y < 0.0f) {
            y = 0.0f
        }
        // Clips the region to the bitmap edges so that createBitmap gets a rectangle inside the
        // source.
        if (y + height > bitmap.height) {
            height = bitmap.height.toFloat() - y
        }
        if (x + width > bitmap.width) {
            width = bitmap.width.toFloat() - x
        }
        return Bitmap.createBitmap(bitmap, x.toInt(), y.toInt(), width.toInt(), height.toInt())
    }

    fun cropFromPath(path: String): Bitmap? {
        // Uses 4000 as both the requested width and the requested height when loading.
        return this.cropFromPathWithSize(path, 4000)
    }

    fun cropFromPathWithSize(path: String, reqSize: Int): Bitmap? {
        val bitmap = BitmapLoadUtils.loadBitmap(path, reqSize, reqSize)
        return if (bitmap != null) this.cropBitmap(bitmap) else null
    }
}
