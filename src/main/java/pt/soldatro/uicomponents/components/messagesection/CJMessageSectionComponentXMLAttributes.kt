/*
 * Reads the state, hint, character limit and notice from a message section's XML attributes. It
 * substitutes Enabled, empty strings and 250 when values are missing or no attribute set is given.
 * The parsed values are held in private fields.
 */
package pt.soldatro.uicomponents.components.messagesection

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class CJMessageSectionComponentXMLAttributes(context: Context, attributeSet: AttributeSet?) {

    private val state: CJMessageSectionComponentState
    private val hint: String
    private val maxCharacters: Int
    private val notice: String

    init {
        if (attributeSet != null) {
            val styleAttrs = context.obtainStyledAttributes(
                attributeSet, R.styleable.CJMessageSectionComponentAttrs
            )
            var componentState: CJMessageSectionComponentState = CJMessageSectionComponentState.Enabled
            // State is parsed only when the attribute is present, and the -1 default keeps a
            // negative value away from fromValue, so state stays Enabled. For example, 2 becomes
            // Error, while 7 becomes Enabled through the fallback in fromValue.
            if (styleAttrs.hasValue(R.styleable.CJMessageSectionComponentAttrs_cjmsc_state)) {
                val stateValue =
                    styleAttrs.getInt(R.styleable.CJMessageSectionComponentAttrs_cjmsc_state, -1)
                if (stateValue >= 0) {
                    componentState = CJMessageSectionComponentState.fromValue(stateValue)
                }
            }
            val hint = styleAttrs.getString(R.styleable.CJMessageSectionComponentAttrs_cjmsc_hint)
            val maxCharacters = styleAttrs.getInt(R.styleable.CJMessageSectionComponentAttrs_cjmsc_maxCharacters, 250)
            val notice = styleAttrs.getString(R.styleable.CJMessageSectionComponentAttrs_cjmsc_notice)
            styleAttrs.recycle()

            // Assign the attributes
            state = componentState
            // The local vals shadow the fields, so the fields are assigned through this.
            this.hint = hint ?: ""
            this.maxCharacters = maxCharacters
            this.notice = notice ?: ""

        } else { state = CJMessageSectionComponentState.Enabled; hint = ""; maxCharacters = 250; notice = "" }
    }
}
