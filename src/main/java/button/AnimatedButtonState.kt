/*
 * Reads the button's XML attributes once, at construction, into a type, an optional text and an
 * optional icon resource. Without attributes it falls back to Primary with no text and no icon.
 * toUiModel then packs those three values into the component's UI model, so it reflects only what
 * was read here.
 */
package button

import android.content.Context
import android.util.AttributeSet

import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.animatedbutton.CJAnimatedButtonComponentUIModel

class AnimatedButtonState(context: Context, attrs: AttributeSet?) {

    private val type: ButtonType
    private val text: String?
    private val iconRes: Int?

    init {
        if (attrs == null) {
            type = ButtonType.Primary
            text = null
            iconRes = null
        } else {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CJAnimatedButtonComponentAttrs)
            val typeIndex = R.styleable.CJAnimatedButtonComponentAttrs_cjabc_type
            // Every failed step falls back to Primary: a missing attribute, a negative value, or
            // an unknown code such as 2, for which fromValue returns null.
            type = typeIndex.takeIf { typedArray.hasValue(it) }
                ?.let { typedArray.getInt(it, -1) }
                ?.takeIf { it >= 0 }
                ?.let { ButtonType.fromValue(it) }
                ?: ButtonType.Primary
            text = typedArray.getString(R.styleable.CJAnimatedButtonComponentAttrs_cjabc_text)
            // -1 marks an absent icon and is turned into null below, so the UI model never carries
            // the -1 sentinel.
            val iconResId = typedArray.getResourceId(R.styleable.CJAnimatedButtonComponentAttrs_cjabc_icon, -1)
            iconRes = iconResId.takeIf { it != -1 }
            // The typed array must be recycled only after every read above has finished.
            typedArray.recycle()
        }
    }

    fun toUiModel(): CJAnimatedButtonComponentUIModel {
        return CJAnimatedButtonComponentUIModel(
            type,
            text,
            iconRes,
        )
    }

}
