/*
 * A minimal Drawable that paints one bitmap at its top-left corner with dithering and filtering,
 * and reports the bitmap's size as both its intrinsic and its minimum size. A null bitmap gives a
 * size of zero and draws nothing, and a recycled bitmap is skipped at draw time. The stream
 * constructor decodes the stream and ignores its Resources argument.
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

internal class FastBitmapDrawable : Drawable {
    var bitmap: Bitmap? = null
        private set
    private var intrinsicWidth: Int = 0
    private var intrinsicHeight: Int = 0
    private val paint: Paint = Paint()

    constructor(bitmap: Bitmap?) {
        this.bitmap = bitmap

        if (this.bitmap != null) {
            this.intrinsicWidth = this.bitmap!!.width
            this.intrinsicHeight = this.bitmap!!.height
        } else {
            this.intrinsicHeight = 0
            this.intrinsicWidth = 0
        }

        this.paint.isDither = true
        this.paint.isFilterBitmap = true
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(res: Resources?, inputStream: InputStream?) : this(BitmapFactory.decodeStream(inputStream))

    override fun draw(canvas: Canvas) {
        // Copies the property to a local so that the null check, the recycle check and the draw
        // all use one value.
        val bitmap = this.bitmap
        if (bitmap != null && !bitmap.isRecycled) {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)
        }
    }

    override fun getOpacity(): Int {
        // Always reported as translucent, whatever alpha the bitmap has.
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        this.paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        this.paint.colorFilter = cf
    }

    override fun getIntrinsicWidth(): Int {
        return this.intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return this.intrinsicHeight
    }

    override fun getMinimumWidth(): Int {
        return this.intrinsicWidth
    }

    override fun getMinimumHeight(): Int {
        return this.intrinsicHeight
    }
}
