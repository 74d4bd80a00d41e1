/*
 * Reads the two label strings from a view's XML attributes and wraps them in a header UI model. A
 * missing attribute, or a missing attribute set, becomes an empty string, so toUiModel never
 * passes null labels.
 */
package pt.soldatro.uicomponents.components.mapresultsheader

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class CJMapResultsHeaderComponentXMLAttributes(context: Context, attributeSet: AttributeSet?) {

    private val firstLabel: String
    private val secondLabel: String

    init {
        if (attributeSet != null) {
            val styleAttrs = context.obtainStyledAttributes(
                attributeSet, R.styleable.CJMapResultsHeaderComponentAttrs
            )
            val firstLabelString = styleAttrs.getString(R.styleable.CJMapResultsHeaderComponentAttrs_cjmrhc_first_label)
            val secondLabelString = styleAttrs.getString(R.styleable.CJMapResultsHeaderComponentAttrs_cjmrhc_second_label)
            // Both values are read before recycle, because a TypedArray must not be used after it
            // has been recycled.
            styleAttrs.recycle()

            // Assign the attributes
            firstLabel = firstLabelString ?: ""
            secondLabel = secondLabelString ?: ""

        } else { firstLabel = ""; secondLabel = ""}
    }

    fun toUiModel() = CJMapResultsHeaderComponentUIModel(
        firstLabel = this.firstLabel,
        secondLabel = this.secondLabel,
    )
}
