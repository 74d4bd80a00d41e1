/*
 * Reads the component's header texts and button flag from XML attributes into a UI model for the
 * constructors. A missing attribute set yields empty texts and plain-text mode. A missing string
 * attribute becomes "" and the flag defaults to false. The TypedArray is recycled right after
 * reading, so all fields are set in init. The model's click action is always null, because XML
 * supplies none; it must come from a later render call.
 */
package pt.soldatro.uicomponents.components.accountinfo

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class CJAccountInfoComponentXMLAttributes(
    context: Context,
    attributes: AttributeSet?,
) {
    private val header1: String
    private val header2: String
    private val header3: String
    private val header3IsButton: Boolean
    
    init {
        if (attributes == null) {
            header1 = ""
            header2 = ""
            header3 = ""
            header3IsButton = false
        } else {
            context.obtainStyledAttributes(attributes, R.styleable.CJAccountInfoComponentAttrs).apply {
                header1 = getString(R.styleable.CJAccountInfoComponentAttrs_cjaic_header1).orEmpty()
                header2 = getString(R.styleable.CJAccountInfoComponentAttrs_cjaic_header2).orEmpty()
                header3 = getString(R.styleable.CJAccountInfoComponentAttrs_cjaic_header3).orEmpty()
                header3IsButton = getBoolean(R.styleable.CJAccountInfoComponentAttrs_cjaic_header3IsButton, false)
            }.recycle()
        }
    }

    fun toUiModel(): CJAccountInfoComponentUIModel {
        return CJAccountInfoComponentUIModel(
            header1 = header1,
            header2 = header2,
            header3 = header3,
            header3IsButton = header3IsButton,
            clickAction = null,
        )
    }
}
