/*
 * A Picasso transformation that crops a bitmap to a square the size of its shorter side and draws
 * it with rounded corners, inset by margin on every side. The source bitmap is recycled
 * afterwards.
 */
package pt.soldatro.soldatro.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedTransformation(private val radius: Float, private val margin: Float) :
    Transformation {
    /**
     * Picasso keys cached results by this string, so both radius and margin are included to keep
     * results with different settings apart.
     */
    override fun key(): String {
        return "rounded transformation, radius $radius, margin $margin"
    }

    override fun transform(source: Bitmap): Bitmap {
        val size = source.width.coerceAtMost(source.height)
        val output = Bitmap.createBitmap(size, size, source.config!!)
        val paint = Paint().apply {
            // The shader maps the source from its top-left corner, so a non-square source keeps
            // only its top-left square.
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        val r = size.toFloat()
        Canvas(output).drawRoundRect(
            RectF(margin, margin, r - margin, r - margin),
            radius,
            radius,
            paint
        )
        // Picasso expects the input to be recycled whenever a different bitmap is returned.
        if (output != source) {
            source.recycle()
        }
        return output
    }
}
