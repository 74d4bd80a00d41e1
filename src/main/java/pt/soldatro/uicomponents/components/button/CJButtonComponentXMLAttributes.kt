/*
 * Parses the button's XML attributes into a type, an optional title and an optional icon, then
 * builds the UI model from them. Without attrs it defaults to Primary with no title or icon.
 */
package pt.soldatro.uicomponents.components.button

import android.content.Context
import android.util.AttributeSet
import app.ui.ButtonType
import pt.soldatro.uicomponents.R

class CJButtonComponentXMLAttributes(context: Context, attrs: AttributeSet?) {

    private val type: CJButtonComponentType
    private val title: String?
    private val iconResId: Int?

    init {
        if (attrs == null) {
            type = CJButtonComponentType.Primary
            title = null
            iconResId = null
        } else {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CJButtonComponent
            )

            // Absent, negative or unknown codes such as 3 fall back to Primary, since
            // CJButtonComponentType.fromValue returns null for unknown ones.
            type =
                if (typedArray.hasValue(R.styleable.CJButtonComponent_cjbc_buttonType)) {
                    typedArray.getInt(R.styleable.CJButtonComponent_cjbc_buttonType, -1).takeIf {
                        it >= 0
                    }?.let { CJButtonComponentType.fromValue(value = it) }
                } else {
                    null
                } ?: CJButtonComponentType.Primary

            title = typedArray.getString(R.styleable.CJButtonComponent_cjbc_title)

            val iconId = typedArray.getResourceId(R.styleable.CJButtonComponent_cjbc_icon, -1)
            // -1 is the getResourceId default when no icon is set, and it maps to null.
            iconResId = if (iconId != -1) iconId else null

            typedArray.recycle()
        }
    }

    /**
     * Converts to the imported ButtonType by looking up the same constant name, so ButtonType must
     * accept Primary, Secondary and Outline.
     */
    fun toUIModel() = CJButtonComponentUIModel(ButtonType.valueOf(type.name), title, iconResId)
}
