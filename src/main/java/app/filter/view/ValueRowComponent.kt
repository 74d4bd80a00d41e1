/*
 * An arrow row that shows a title and an optional value, and redraws itself whenever either
 * property is assigned once construction has turned on observation.
 */
package app.filter.view

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel

class ValueRowComponent : CJRowComponent {

    /**
     * Every constructor sets this to true, so each setter re-renders from then on. While it is
     * false, assignments are stored, but the row only catches up on the next assignment made after
     * it is true again, since render is private.
     */
    var observeParametersChange: Boolean = false

    var title: String? = null
        set(value) {
            field = value
            if (observeParametersChange) {
                render()
            }
        }

    var value: String? = null
        set(value) {
            field = value
            if (observeParametersChange) {
                render()
            }
        }

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        initialize()
    }

    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(
        context,
        attr,
        defStyle
    ) {
        initialize()
    }

    /**
     * A null value renders empty trailing text and a null title renders an empty title; for
     * example, title "Price" with value null shows "Price" and no value.
     */
    private fun render() {
        if (value != null) {
            configure(
                RowUiModel(
                    iconRes = null,
                    title = SpannableString(title ?: ""),
                    text = SpannableString(value),
                    type = RowType.ArrowType,
                    tintColor = ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_text)
                )
            )
        } else {
            configure(
                RowUiModel(
                    iconRes = null,
                    title = SpannableString(title ?: ""),
                    text = SpannableString(""),
                    type = RowType.ArrowType,
                    tintColor = ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_text)
                )
            )
        }
    }

    private fun initialize() {
        observeParametersChange = true
    }
}
