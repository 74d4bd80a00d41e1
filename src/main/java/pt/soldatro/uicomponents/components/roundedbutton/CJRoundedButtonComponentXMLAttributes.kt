/*
 * Reads a rounded button's type, text and icon from XML attributes once, at construction, and
 * turns them into a UI model through toUiModel. Without an attribute set it falls back to the
 * Primary type with no text and no icon.
 */
package pt.soldatro.uicomponents.components.roundedbutton

import android.content.Context
import android.util.AttributeSet
import app.ui.roundedbutton.ButtonType as CJRoundedButtonComponentType
import pt.soldatro.uicomponents.R

class CJRoundedButtonComponentXMLAttributes(
    context: Context,
    attributes: AttributeSet?,
) {

    private val type: CJRoundedButtonComponentType
    private val text: String?
    private val icon: Int?

    init {
        if (attributes == null) {
            type = CJRoundedButtonComponentType.Primary
            text = null
            icon = null
        } else {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.CJRoundedButtonComponentAttrs)

            var typeNum: Int? = null
            // An absent or negative type value leaves typeNum null, which later selects Primary.
            if (typedArray.hasValue(R.styleable.CJRoundedButtonComponentAttrs_cjrbc_type)) {
                typeNum = typedArray.getInt(
                    R.styleable.CJRoundedButtonComponentAttrs_cjrbc_type,
                    -1
                ).takeIf { it >= 0 }
            }
            val textStr = typedArray.getString(R.styleable.CJRoundedButtonComponentAttrs_cjrbc_text)
            // getResourceId returns -1 when the attribute is unset, and takeIf turns that into
            // null.
            val iconRes: Int? = typedArray.getResourceId(
                R.styleable.CJRoundedButtonComponentAttrs_cjrbc_icon, -1
            ).takeIf { it != -1 }
            // Recycled only after every value has been read, because the TypedArray can't be used
            // after recycling.
            typedArray.recycle()

            this.type = typeNum?.let { CJRoundedButtonComponentType.fromValue(it) } ?: CJRoundedButtonComponentType.Primary
            this.text = textStr
            this.icon = iconRes
        }
    }

    fun toUiModel(): CJRoundedButtonComponentUIModel {
        return CJRoundedButtonComponentUIModel(
            type = type,
            text = text,
            icon = icon,
        )
    }
}
