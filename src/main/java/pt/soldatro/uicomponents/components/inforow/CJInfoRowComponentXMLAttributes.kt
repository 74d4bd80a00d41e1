/*
 * Reads an info row's title, value, value type and highlight flag from XML attributes and turns
 * them into a UI model through toUiModel. A null attribute set, or any missing attribute, gives
 * null text, the Text type and no highlight.
 */
package pt.soldatro.uicomponents.components.inforow

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class CJInfoRowComponentXMLAttributes(context: Context, attributes: AttributeSet?) {

    private val title: String?
    private val value: String?
    private val valueType: CJInfoRowComponentValueType
    private val highlighted: Boolean

    init {
        if (attributes == null) {
            title = null
            value = null
            valueType = CJInfoRowComponentValueType.Text
            highlighted = false
        } else {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.CJInfoRowComponentAttrs)

            title = typedArray.getString(R.styleable.CJInfoRowComponentAttrs_cjirc_title)
            value = typedArray.getString(R.styleable.CJInfoRowComponentAttrs_cjirc_value)

            if (typedArray.hasValue(R.styleable.CJInfoRowComponentAttrs_cjirc_value_type)) {
                // The -1 default and any negative number become null. Non-negative numbers go
                // through fromInt, and a null result from it also falls back to Text.
                val typeInt = typedArray.getInt(R.styleable.CJInfoRowComponentAttrs_cjirc_value_type, -1).takeIf { it >= 0 }
                val type = typeInt?.let { CJInfoRowComponentValueType.fromInt(it) }

                valueType = type ?: CJInfoRowComponentValueType.Text
            } else {
                valueType = CJInfoRowComponentValueType.Text
            }

            highlighted = typedArray.getBoolean(R.styleable.CJInfoRowComponentAttrs_cjirc_highlighted, false)

            // Recycled only after the last read, since every getter above needs the array open.
            typedArray.recycle()
        }
    }

    fun toUiModel(): CJInfoRowComponentUIModel = CJInfoRowComponentUIModel(title, value, valueType, highlighted)

}
