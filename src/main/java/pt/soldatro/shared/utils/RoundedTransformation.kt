/*
 * Picasso transformation that takes the top-left square of the image, with a side equal to its
 * shorter dimension, and draws it as a rounded rectangle inset by the margin on every side.
 */
package pt.soldatro.shared.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Show the picasso image as rounded
 */
class RoundedTransformation(private val radius: Float, private val margin: Float) : Transformation {
    /**
     * Picasso caches results by this key, so both parameters are included to keep differently
     * shaped outputs apart.
     */
    override fun key(): String {
        return "rounded transformation, radius $radius, margin $margin"
    }

    override fun transform(source: Bitmap): Bitmap {

        // A 300x200 source gives a 200x200 output taken from its left edge.
        val size = source.width.coerceAtMost(source.height)

        val output = Bitmap.createBitmap(size, size, source.config!!)
        val paint = Paint().apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }

        val sizeF = size.toFloat()
        val margin = margin
        Canvas(output).apply {
            drawRoundRect(RectF(margin, margin, sizeF - margin, sizeF - margin), radius, radius, paint)
        }
        // Picasso expects the source to be recycled when a different bitmap is returned.
        if (output != source) {
            source.recycle()
        }

        return output
    }
}
