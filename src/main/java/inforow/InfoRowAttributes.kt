/*
 * Reads an info row's XML attributes once, at construction, into fixed fields, with a default for
 * each missing one. toModel then hands them to the component as an InfoRowModel.
 */
package inforow

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class InfoRowAttributes(context: Context, attrs: AttributeSet?) {
    private val title: String?
    private val value: String?
    private val valueType: ValueType
    private val highlighted: Boolean

    init {
        // With no attributes, the fields match InfoRowModel.createDefault: no text, Text type, not
        // highlighted.
        if (attrs == null) {
            this.title = null
            this.value = null
            this.valueType = ValueType.Text
            this.highlighted = false
        } else {
            val array = context.obtainStyledAttributes(attrs, R.styleable.CJInfoRowComponentAttrs)

            val title = array.getString(R.styleable.CJInfoRowComponentAttrs_cjirc_title)
            val value = array.getString(R.styleable.CJInfoRowComponentAttrs_cjirc_value)

            // A missing attribute, a negative value, or a number fromInt does not know all fall
            // back to Text. For example, 5 gives null from fromInt and so gives Text.
            val valueType = if (array.hasValue(R.styleable.CJInfoRowComponentAttrs_cjirc_value_type)) {
                array.getInt(R.styleable.CJInfoRowComponentAttrs_cjirc_value_type, -1)
                    .takeIf { it >= 0 }
                    ?.let { ValueType.fromInt(it) }
                    ?: ValueType.Text
            } else {
                ValueType.Text
            }

            val highlighted = array.getBoolean(R.styleable.CJInfoRowComponentAttrs_cjirc_highlighted, false)

            // Every value is copied out before recycle, because the styled array must not be read
            // after it is returned to the pool.
            array.recycle()

            this.title = title
            this.value = value
            this.valueType = valueType
            this.highlighted = highlighted
        }
    }

    fun toModel(): InfoRowModel {
        return InfoRowModel(
            title = title,
            value = value,
            valueType = valueType,
            highlighted = highlighted
        )
    }
}
