/*
 * Reads the anchor button's XML attributes once, at construction, into a type, an optional title
 * and a bold flag, then exposes them as a style resource and as a UI model. Without attributes it
 * uses Primary, no title and not bold.
 */
package pt.soldatro.uicomponents.components.anchorbutton

import android.content.Context
import android.util.AttributeSet
import app.anchorbutton.ButtonType
import pt.soldatro.uicomponents.R

class CJAnchorButtonComponentXMLAttributes(context: Context, attrs: AttributeSet?) {

    private val type: ButtonType
    private val title: String?
    private val bold: Boolean

    init {
        if (attrs == null) {
            type = ButtonType.Primary
            title = null
            bold = false
        } else {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CJAnchorButtonComponent
            )

            // A missing or negative buttonType gives null and falls back to Primary, as does any
            // null from ButtonType.fromValue; a value of 1, for example, is passed to fromValue.
            type =
                if (typedArray.hasValue(R.styleable.CJAnchorButtonComponent_cjabc_buttonType)) {
                    typedArray.getInt(R.styleable.CJAnchorButtonComponent_cjabc_buttonType, -1).takeIf {
                        it >= 0
                    }?.let { ButtonType.fromValue(value = it) }
                } else {
                    null
                } ?: ButtonType.Primary

            title = typedArray.getString(R.styleable.CJAnchorButtonComponent_cjabc_title)

            bold = typedArray.getBoolean(R.styleable.CJAnchorButtonComponent_cjabc_bold, false)

            // Recycle only after every read, because the TypedArray must not be used afterwards.
            typedArray.recycle()
        }
    }

    /**
     * Picks the anchor button style that matches the resolved type.
     */
    fun getStyleResId(): Int {
        return when (type) {
            ButtonType.Primary ->
                R.style.CJComponents_AnchorButton_Primary
            ButtonType.Secondary ->
                R.style.CJComponents_AnchorButton_Secondary
        }
    }

    fun toUIModel() = CJAnchorButtonComponentUIModel(
        title = title,
        type = type,
        isBold = bold
    )
}
