/*
 * A button row that shows a filter title and its current value. Each assignment to title or value
 * rebinds the whole row, but only while observeParametersChange is true. Every constructor calls
 * init, which sets the flag, so rebinding is active once construction finishes. Setting the flag
 * to false makes assignments only store the values.
 */
package pt.soldatro.soldatro.views.filters

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import pt.soldatro.core.R
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel

class FiltersPickerView : CJRowComponent {

    var title: String? = null
        set(value) {
            field = value
            // The flag is false until init runs, so an assignment before that only stores the
            // value.
            if (observeParametersChange) {
                refreshRow()
            }
        }
    var value: String? = null
        set(value) {
            field = value
            if (observeParametersChange) {
                refreshRow()
            }
        }

    /**
     * This starts false and becomes true in init.
     */
    var observeParametersChange = false

    constructor(ctx: Context) : super(ctx) {
        init()
    }

    constructor(ctx: Context, attrSet: AttributeSet?) : super(ctx, attrSet) {
        init()
    }

    constructor(ctx: Context, attrSet: AttributeSet?, defStyleAttr: Int) : super(ctx, attrSet,
                                                                                 defStyleAttr) {
        init()
    }

    private fun init() {
        observeParametersChange = true
    }

    private fun refreshRow() {
        // A null value is shown as empty text. Example: title "Brand" with value null binds
        // "Brand" with an empty second text. Both branches use the same text colour.
        if (value != null) {
            bind(
                    CJRowComponentUIModel(
                            null,
                            SpannableString(title.orEmpty()),
                            SpannableString(value),
                            CJRowComponentType.Button,
                            ContextCompat.getColor(context, R.color.cj_text)
                    )
            )
        } else {
            bind(
                    CJRowComponentUIModel(
                            null,
                            SpannableString(title.orEmpty()),
                            SpannableString(""),
                            CJRowComponentType.Button,
                            ContextCompat.getColor(context, R.color.cj_text)
                    )
            )
        }
    }
}
