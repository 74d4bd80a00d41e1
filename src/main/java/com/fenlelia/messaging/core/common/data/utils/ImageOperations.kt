package com.fenlelia.messaging.core.common.data.utils

import android.graphics.Bitmap
import kotlin.math.roundToInt

object ImageOperations {
    /**
     * Shrinks the bitmap, keeping its proportions, until its longer side fits maxImageSize; a
     * smaller bitmap comes back unchanged.
     */
    fun scaleDownIfNeeded(bitmap: Bitmap, maxImageSize: Float): Bitmap {
        val ratio = (maxImageSize / bitmap.width).coerceAtMost(maxImageSize / bitmap.height)
        if (ratio >= 1) return bitmap
        return Bitmap.createScaledBitmap(bitmap, (ratio * bitmap.width).roundToInt(), (ratio * bitmap.height).roundToInt(), true)
    }
}
