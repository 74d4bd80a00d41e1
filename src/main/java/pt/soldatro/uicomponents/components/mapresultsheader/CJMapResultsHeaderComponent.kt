/*
 * Custom LinearLayout that shows two text labels through an inflated view binding. Each
 * constructor builds a UI model and passes it through setup to render. The model is empty when
 * there are no attributes and is otherwise read from XML attributes. Callers can also call render
 * later to replace both labels.
 */
package pt.soldatro.uicomponents.components.mapresultsheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import pt.soldatro.uicomponents.databinding.ComponentMapResultsHeaderBinding

class CJMapResultsHeaderComponent: LinearLayout {

    // VIEW BINDING
    @VisibleForTesting
    val binding = ComponentMapResultsHeaderBinding
        .inflate(LayoutInflater.from(context), this, true)

    // CONSTRUCTOR
    constructor(context: Context): super(context) {
        // Property initializers run after the super call, so binding is already inflated when
        // setup renders here.
        setup(CJMapResultsHeaderComponentUIModel.createEmpty())
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        setup(CJMapResultsHeaderComponentXMLAttributes(context, attrs).toUiModel())
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        setup(CJMapResultsHeaderComponentXMLAttributes(context, attrs).toUiModel())
    }

    private fun setup(uiModel: CJMapResultsHeaderComponentUIModel) {
        render(uiModel)
    }

    /**
     * Overwrites both labels on every call, so an empty string clears a label.
     */
    fun render(uiModel: CJMapResultsHeaderComponentUIModel) {
        binding.firstLabelTextView.text = uiModel.firstLabel
        binding.secondLabelTextView.text = uiModel.secondLabel
    }
}
