/*
 * Builds a centred, vertical error screen whose title and subtitle come from the FullScreenAlert
 * styleable attributes.
 */
package com.fenlelia.messaging.core.common.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.databinding.McInboxErrorLayoutBinding

/**
 * A whole-screen message: a title and a subtitle, centred, taken from the layout's attributes.
 */
class FullScreenAlert @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Declared above init so the binding exists when init writes the texts. The two-argument
     * inflate puts the layout's views directly into this LinearLayout.
     */
    private val binding = McInboxErrorLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // With null attrs or a missing attribute, getText returns null and the text stays empty.
        // The TypedArray is recycled right after reading and must not be used afterwards.
        context.obtainStyledAttributes(attrs, R.styleable.FullScreenAlert).apply {
            binding.mcTitleText.text = getText(R.styleable.FullScreenAlert_mcAlertTitle)
            binding.mcSubtitleText.text = getText(R.styleable.FullScreenAlert_mcAlertSubtitle)
            recycle()
        }
    }
}
