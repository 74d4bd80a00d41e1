/*
 * Turns a button's XML attributes into a UI model. The constructor reads the type, title and icon
 * once from the styled attributes, and createUiModel packs them later. With no attribute set, the
 * type is Primary and the title and icon stay null.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel

class ButtonComponentAttributes(
    context: Context,
    attrs: AttributeSet?,
) {
    private val buttonType: ButtonType
    private val title: String?
    private val iconRes: Int?

    init {
        if (attrs == null) {
            buttonType = ButtonType.Primary
            title = null
            iconRes = null
        } else {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CJButtonComponent
            )
            val buttonTypeValue =
                when {
                    // A missing attribute, a negative value or an unknown int all give null, and
                    // the later fallback turns that into Primary. For example, 5 gives null from
                    // fromInt.
                    typedArray.hasValue(R.styleable.CJButtonComponent_cjbc_buttonType) -> {
                        typedArray.getInt(
                            R.styleable.CJButtonComponent_cjbc_buttonType,
                            -1
                        ).takeIf { it >= 0 }?.let { ButtonType.fromInt(it) }
                    }
                    else -> null
                }
            val titleValue =
                typedArray.getString(R.styleable.CJButtonComponent_cjbc_title)
            // -1 means no icon was set, so an unset attribute ends up as a null iconRes.
            val iconValue =
                typedArray.getResourceId(R.styleable.CJButtonComponent_cjbc_icon, -1)
                    .takeIf { it != -1 }
            // Recycled only after every read, because a TypedArray must not be read once it is
            // recycled.
            typedArray.recycle()

            buttonType = buttonTypeValue ?: ButtonType.Primary
            title = titleValue
            iconRes = iconValue
        }
    }

    fun createUiModel() = CJButtonComponentUIModel(
        buttonType,
        title,
        iconRes,
    )
}
