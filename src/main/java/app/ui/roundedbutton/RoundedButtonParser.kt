/*
 * Reads the rounded button's XML attributes once, in the constructor, and stores the type, text
 * and icon. build then wraps them in the component's UI model, so repeated calls give models with
 * equal values.
 */
package app.ui.roundedbutton

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponentUIModel

internal class RoundedButtonParser(
    context: Context,
    attrs: AttributeSet?
) {

    private val buttonType: ButtonType
    private val text: String?
    private val iconResId: Int?

    init {
        // With no attributes, a button defaults to Primary with no text and no icon.
        if (attrs == null) {
            buttonType = ButtonType.Primary
            text = null
            iconResId = null
        } else {
            val parsedType: ButtonType?
            val parsedText: String?
            val parsedIconResId: Int
            with(
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.CJRoundedButtonComponentAttrs,
                )
            ) {
                parsedType =
                    if (hasValue(R.styleable.CJRoundedButtonComponentAttrs_cjrbc_type)) {
                        // A type attribute that is present but negative yields null here, which
                        // later becomes Primary.
                        val value = getInt(R.styleable.CJRoundedButtonComponentAttrs_cjrbc_type, -1)
                        if (value >= 0) ButtonType.fromValue(value)
                        else null
                    }
                    else null
                parsedText = getString(R.styleable.CJRoundedButtonComponentAttrs_cjrbc_text)
                // -1 marks a missing icon and becomes null below. A real resource id is never -1.
                parsedIconResId = getResourceId(R.styleable.CJRoundedButtonComponentAttrs_cjrbc_icon, -1)

                // The typed array is released only after every value has been copied into the
                // locals.
                recycle()
            }

            // Unknown type values such as 2 make fromValue return null, so they fall back to
            // Primary.
            buttonType = parsedType ?: ButtonType.Primary
            text = parsedText
            iconResId = if (parsedIconResId != -1) parsedIconResId else null
        }
    }

    fun build(): CJRoundedButtonComponentUIModel {
        return CJRoundedButtonComponentUIModel(
            type = buttonType,
            text = text,
            icon = iconResId,
        )
    }
}
