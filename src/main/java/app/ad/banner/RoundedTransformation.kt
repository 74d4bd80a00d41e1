/*
 * Picasso transformation that crops a bitmap to a square of its shorter side and draws it as a
 * rounded rectangle inset by margin.
 */
package app.ad.banner

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedTransformation(private val radius: Float, private val margin: Float)
    : Transformation {

    /**
     * Radius and margin are in the key so cached results of different shapes stay apart.
     */
    override fun key(): String {
        return ("rounded transformation, radius $radius" +
                ", margin $margin")
    }

    override fun transform(source: Bitmap): Bitmap {
        val size = source.width.coerceAtMost(source.height)
        val output = Bitmap.createBitmap(size, size, source.config)

        val paint = Paint().apply {
            // The shader draws the source from its top-left, so a wider or taller image loses its
            // right or bottom part.
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }

        val sizeF = size.toFloat()
        val margin = margin
        Canvas(output).drawRoundRect(RectF(margin, margin, sizeF - margin, sizeF - margin), radius, radius, paint)

        if (output != source) {
            source.recycle()
        }

        return output
    }

}
