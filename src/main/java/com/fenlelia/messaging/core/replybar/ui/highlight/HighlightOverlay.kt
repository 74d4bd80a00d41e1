/*
 * Shows the highlight overlay as an image view whose drawable is a HighlightOverlayDrawable built
 * from a style resource. Every constructor ends in init, which sets that drawable and then reads
 * the style's layout margin into layoutMargins.
 */
package com.fenlelia.messaging.core.replybar.ui.highlight

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.fenlelia.messaging.core.R

class HighlightOverlay : AppCompatImageView {

    var layoutMargins : Int = 0
        private set

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, R.style.HighlightOverlayDefaultStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // Passes HighlightLayoutDefaultStyle to init, so the drawable and margin do not depend on
        // defStyleAttr.
        init(context, R.style.HighlightLayoutDefaultStyle)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        styleResId: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, styleResId)
    }

    private fun init(context: Context, styleResId: Int) {
        setImageDrawable(HighlightOverlayDrawable(context, styleResId))

        val theme = context.theme
        val arr = theme.obtainStyledAttributes(styleResId, R.styleable.HighlightOverlay)
        // A missing layout_margin yields 0; the pixel value is only stored here, not applied to
        // this view's layout.
        layoutMargins = arr.getDimensionPixelSize(
            R.styleable.HighlightOverlay_android_layout_margin, 0
        )
        arr.recycle()
    }


}
