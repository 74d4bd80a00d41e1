/*
 * Reads a row's icon, title, text and type from XML attributes at construction and turns them into
 * a row UI model through toUiModel. Missing strings become empty, so toUiModel always wraps a
 * non-null title and text. Colours, error and message stay null, and the divider stays off.
 */
package pt.soldatro.uicomponents.components.row

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class CJRowComponentXMLAttributes(
    context: Context,
    attributes: AttributeSet?,
) {

    private val icon: Int?
    private val title: String
    private val text: String
    private val type: CJRowComponentType

    init {
        if (attributes == null) {
            icon = null
            title = ""
            text = ""
            type = CJRowComponentType.Default
        } else {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.CJRowComponentAttrs)

            // Read with getInt and a default of 0, and a result of 0 is treated as no icon and
            // stored as null.
            val iconInt = typedArray.getInt(R.styleable.CJRowComponentAttrs_cjrc_icon, 0)
            val titleStr = typedArray.getString(R.styleable.CJRowComponentAttrs_cjrc_title)
            val textStr = typedArray.getString(R.styleable.CJRowComponentAttrs_cjrc_text)
            var typeInt: Int? = null
            if (typedArray.hasValue(R.styleable.CJRowComponentAttrs_cjrc_type)) {
                // A missing or negative type value gives null, which ends up as Default; 0 through
                // 4 map through fromValue, and numbers it doesn't know also fall back to Default.
                typeInt = typedArray.getInt(R.styleable.CJRowComponentAttrs_cjrc_type, -1).takeIf { it >= 0 }
            }
            typedArray.recycle()

            this.icon = if (iconInt != 0) iconInt else null
            this.title = titleStr ?: ""
            this.text = textStr ?: ""
            this.type = typeInt?.let { CJRowComponentType.fromValue(it) } ?: CJRowComponentType.Default
        }
    }

    fun toUiModel(): CJRowComponentUIModel {
        return CJRowComponentUIModel(
            icon = icon,
            title = SpannableString(title),
            text = SpannableString(text),
            type = type,
            textColor = null,
            secondaryTextColor = null,
            terciaryTextColor = null,
            error = null,
            message = null,
            showDivider = false
        )
    }
}
