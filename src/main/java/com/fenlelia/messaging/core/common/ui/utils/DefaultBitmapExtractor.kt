/*
 * Renders a drawable resource into a new ARGB_8888 bitmap, keeping its transparency, or returns
 * null when no drawable is found.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat

/**
 * Draws a drawable resource into a bitmap of its own size, as map markers need.
 */
class DefaultBitmapExtractor : BitmapExtractor {
    override fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so such drawables get a 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        // The bounds must be set before draw; here they cover the whole bitmap so the drawable
        // fills it.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
