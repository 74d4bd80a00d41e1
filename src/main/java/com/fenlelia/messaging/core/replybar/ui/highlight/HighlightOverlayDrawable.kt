/*
 * Draws a translucent circle centered in its bounds, with its color from resources and its margin
 * read from the given style.
 */
package com.fenlelia.messaging.core.replybar.ui.highlight

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.fenlelia.messaging.core.R

/**
 * The highlight mark: a translucent circle filling the bounds, inset by the style's margin.
 */
class HighlightOverlayDrawable(context: Context, styleResId: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.mc_primary_color)
        // 96 of 255 is about 38% opacity, until setAlpha replaces it.
        alpha = 96
    }

    private val margin: Int = context.theme.obtainStyledAttributes(styleResId, R.styleable.HighlightOverlay).run {
        // Defaults to 0 when the style sets no margin; recycle frees the typed array once it has
        // been read.
        getDimensionPixelSize(R.styleable.HighlightOverlay_android_layout_margin, 0).also { recycle() }
    }

    override fun draw(canvas: Canvas) {
        // For example, bounds of 100×80 with margin 10 give a radius of 80/2 − 10 = 30. A margin
        // larger than half the smaller side gives a radius of 0.
        val radius = (minOf(bounds.width(), bounds.height()) / 2f - margin).coerceAtLeast(0f)
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
