/*
 * Shrinks a bitmap proportionally so both sides fit within a maximum size, and never enlarges it.
 */
package app.messaging

import android.graphics.Bitmap
import kotlin.math.roundToInt

object BitmapScaler {

    fun scaleDown(realImage: Bitmap, maxImageSize: Float): Bitmap {
        // Example: a 2000x1000 image with a maximum of 500 gives a ratio of 0.25, so the result is
        // 500x250.
        val ratio = (maxImageSize / realImage.width).coerceAtMost(
            maxImageSize / realImage.height
        )

        if (ratio >= 1) return realImage

        val width = (ratio * realImage.width).roundToInt()
        val height = (ratio * realImage.height).roundToInt()
        return Bitmap.createScaledBitmap(realImage, width, height, true)
    }
}
