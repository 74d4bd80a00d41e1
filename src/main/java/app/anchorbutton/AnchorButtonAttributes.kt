/*
 * Reads the anchor button's XML attributes once at construction and keeps the resolved button
 * type, title and bold flag. getStyleRes maps the type to a style resource, and toUiModel packs
 * all three into a UI model. With no attribute set, or with a missing or unknown button type, the
 * type falls back to Primary.
 */
package app.anchorbutton

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.StyleRes
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.anchorbutton.CJAnchorButtonComponentUIModel

internal class AnchorButtonAttributes(context: Context, attrs: AttributeSet?) {

    private val styleRes: ButtonType
    private val title: String?
    private val bold: Boolean

    init {
        if (attrs == null) {
            this.styleRes = ButtonType.Primary
            this.title = null
            this.bold = false
        } else {
            val ta: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CJAnchorButtonComponent
            )
            // Stays null when the attribute is absent, negative or a number fromValue does not
            // know (e.g. 2), so the Primary fallback after recycle applies.
            var styleRes: ButtonType? = null
            if (ta.hasValue(R.styleable.CJAnchorButtonComponent_cjabc_buttonType)) {
                val value = ta.getInt(R.styleable.CJAnchorButtonComponent_cjabc_buttonType, -1)
                if (value >= 0) {
                    styleRes = ButtonType.fromValue(value)
                }
            }
            this.title = ta.getString(R.styleable.CJAnchorButtonComponent_cjabc_title)
            this.bold = ta.getBoolean(R.styleable.CJAnchorButtonComponent_cjabc_bold, false)
            // Called only after every attribute has been read, because the TypedArray must not be
            // read once it is recycled.
            ta.recycle()
            this.styleRes = styleRes ?: ButtonType.Primary
        }
    }

    @StyleRes
    fun getStyleRes(): Int {
        return when (styleRes) {
            ButtonType.Primary -> R.style.CJComponents_AnchorButton_Primary
            ButtonType.Secondary -> R.style.CJComponents_AnchorButton_Secondary
        }
    }

    fun toUiModel(): CJAnchorButtonComponentUIModel {
        return CJAnchorButtonComponentUIModel(
            title = this.title,
            type = this.styleRes,
            isBold = this.bold
        )
    }
}
