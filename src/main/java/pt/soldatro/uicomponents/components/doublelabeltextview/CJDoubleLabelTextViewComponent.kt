/*
 * Inflates its two-text layout into itself when it is constructed. Each setup call then copies the
 * model's primary and secondary texts into the two text views, and a null text leaves its view
 * empty.
 */
package pt.soldatro.uicomponents.components.doublelabeltextview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.components.DoubleLabelTextViewBinding

/**
 * Two labels, one above the other: a main text and a secondary text.
 */
class CJDoubleLabelTextViewComponent : ConstraintLayout {

    /**
     * Built during construction with this layout as the parent, so setup can be called as soon as
     * the view exists.
     */
    private val binding = DoubleLabelTextViewBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setup(model: CJDoubleLabelTextViewComponentUIModel) {
        binding.primaryTextView.text = model.primaryText
        binding.secondaryTextView.text = model.secondaryText
    }
}
