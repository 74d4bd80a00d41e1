/*
 * Wraps a Bitmap that may be null as a Drawable that draws it unscaled at the canvas origin. It
 * reports the bitmap's pixel size as both its intrinsic and its minimum size. Alpha and color
 * filter are stored on the one Paint used for every draw, so they take effect only when the bitmap
 * is drawn.
 */
package pt.soldatro.imagecrop

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import java.io.InputStream

public class BitmapHolderDrawable(public val bitmap: Bitmap?) : Drawable() {

    /**
     * Width and height are captured once in init. If the bitmap is recycled later, the reported
     * size stays the same even though draw skips it.
     */
    private var height = 0

    private var width = 0

    private val paint = Paint().apply {
        isDither = true
        isFilterBitmap = true
    }

    /**
     * If decoding yields null, the drawable reports zero size and draws nothing.
     */
    public constructor(resources: Resources, inputStream: InputStream) : this(BitmapFactory.decodeStream(inputStream))

    init {
        width = bitmap?.width ?: 0
        height = bitmap?.height ?: 0
    }

    /**
     * A null or recycled bitmap is skipped silently, since drawing a recycled bitmap would throw.
     */
    override fun draw(canvas: Canvas) {
        (if (bitmap == null) null else if (bitmap.isRecycled) null else bitmap)?.let {
            canvas.drawBitmap(
                it,
                0.0f,
                0.0f,
                paint,
            )
        }
    }

    override fun getIntrinsicHeight(): Int = height

    override fun getIntrinsicWidth(): Int = width

    override fun getMinimumHeight(): Int = height

    override fun getMinimumWidth(): Int = width

    /**
     * Translucent is reported whatever the bitmap holds, so callers never treat this drawable as
     * opaque.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
