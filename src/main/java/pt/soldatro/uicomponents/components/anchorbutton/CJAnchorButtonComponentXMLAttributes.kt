package pt.soldatro.uicomponents.components.anchorbutton

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

/**
 * Reads the anchor button's XML attributes once, at construction. With no attributes it falls back
 * to Primary, no title and not bold.
 */
class CJAnchorButtonComponentXMLAttributes(context: Context, attrs: AttributeSet?) {

    private val type: CJAnchorButtonComponentType
    private val title: String?
    private val bold: Boolean

    init {
        if (attrs == null) {
            type = CJAnchorButtonComponentType.Primary
            title = null
            bold = false
        } else {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CJAnchorButtonComponent
            )

            // An absent or negative buttonType, or one that fromValue maps to null, resolves to
            // Primary, so type is never null.
            type =
                if (typedArray.hasValue(R.styleable.CJAnchorButtonComponent_cjabc_buttonType)) {
                    typedArray.getInt(R.styleable.CJAnchorButtonComponent_cjabc_buttonType, -1).takeIf {
                        it >= 0
                    }?.let { CJAnchorButtonComponentType.fromValue(value = it) }
                } else {
                    null
                } ?: CJAnchorButtonComponentType.Primary

            title = typedArray.getString(R.styleable.CJAnchorButtonComponent_cjabc_title)

            bold = typedArray.getBoolean(R.styleable.CJAnchorButtonComponent_cjabc_bold, false)

            // Recycled only after every attribute has been read, since values cannot be taken from
            // it afterwards.
            typedArray.recycle()
        }
    }

    fun getStyleResId(): Int {
        return when (type) {
            CJAnchorButtonComponentType.Primary ->
                R.style.CJComponents_AnchorButton_Primary
            CJAnchorButtonComponentType.Secondary ->
                R.style.CJComponents_AnchorButton_Secondary
        }
    }

    fun toUIModel() = CJAnchorButtonComponentUIModel(
        title = title,
        type = type,
        bold = bold
    )
}
