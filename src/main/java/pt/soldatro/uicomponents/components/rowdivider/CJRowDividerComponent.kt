/*
 * Shows one line of divider text in capitals, taken either from an empty default model or from XML
 * attributes read through RowDividerAttributes. Every constructor inflates the binding first and
 * then calls setup, which fixes the layout size, turns on all caps and binds the model. Callers
 * can use bindUiModel again later to replace the text.
 */
package pt.soldatro.uicomponents.components.rowdivider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.components.ComponentRowDividerBinding
import app.rowdivider.RowDividerAttributes

/**
 * Row divider that shows a single text in capitals.
 */
class CJRowDividerComponent : ConstraintLayout {

    /**
     * Assigned in each constructor before setup, since setup writes to the text view through it.
     */
    private val binding: ComponentRowDividerBinding

    /**
     * The text to be shown
     */
    var text: String
        get() = binding.textView.text?.toString() ?: ""
        set(value) {
            binding.textView.text = value
        }

    constructor(context: Context) : super(context) {
        binding = ComponentRowDividerBinding.inflate(LayoutInflater.from(context), this)
        setup(RowDividerUiModel.createDefault())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ComponentRowDividerBinding.inflate(LayoutInflater.from(context), this)
        val uiModelAttrs = RowDividerAttributes(context, attrs)
        val uiModel = uiModelAttrs.toRowDividerModel()
        setup(uiModel)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ComponentRowDividerBinding.inflate(LayoutInflater.from(context), this)
        val uiModelAttrs = RowDividerAttributes(context, attrs)
        val uiModel = uiModelAttrs.toRowDividerModel()
        setup(uiModel)
    }

    private fun setup(uiModel: RowDividerUiModel) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // All caps only changes how the text is drawn, so the text getter still returns the text
        // in the case it was set.
        binding.textView.isAllCaps = true
        bindUiModel(uiModel)
    }

    fun bindUiModel(uiModel: RowDividerUiModel) {
        this.text = uiModel.text
    }
}
