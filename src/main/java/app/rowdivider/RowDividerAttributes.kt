/*
 * Reads the row divider's text attribute from XML, using an empty string when there is no
 * attribute set or no value, and recycles the TypedArray.
 */
package app.rowdivider

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.components.rowdivider.RowDividerUiModel

class RowDividerAttributes(context: Context, attrs: AttributeSet?) {
    private val text: String

    init {
        if (attrs == null) {
            this.text = ""
        } else {
            val typedAttrs = context.obtainStyledAttributes(attrs,
                pt.soldatro.uicomponents.R.styleable.CJRowDividerComponentAttrs
            )
            this.text = typedAttrs.getString(pt.soldatro.uicomponents.R.styleable.CJRowDividerComponentAttrs_text) ?: ""
            typedAttrs.recycle()
        }
    }

    /**
     * Wraps the text that was read in a new RowDividerUiModel on each call.
     */
    fun toRowDividerModel(): RowDividerUiModel {
        return RowDividerUiModel(text)
    }
}
