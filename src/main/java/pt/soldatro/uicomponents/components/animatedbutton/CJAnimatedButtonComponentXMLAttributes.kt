/*
 * Parses the animated button's XML attributes into a type, an optional text and an optional icon,
 * which toUIModel passes on positionally. Local variables hold the results, so the three vals are
 * set together at the end whether or not attrs is null.
 */
package pt.soldatro.uicomponents.components.animatedbutton

import android.content.Context
import android.util.AttributeSet
import button.ButtonType
import pt.soldatro.uicomponents.R

class CJAnimatedButtonComponentXMLAttributes(context: Context, attrs: AttributeSet?) {

    private val type: ButtonType
    private val text: String?
    private val iconResId: Int?

    init {
        var resolvedText: String? = null
        var resolvedIconResId: Int? = null

        val resolvedType = if (attrs == null) {
            ButtonType.Primary
        } else {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CJAnimatedButtonComponentAttrs
            )

            resolvedText = typedArray.getString(R.styleable.CJAnimatedButtonComponentAttrs_cjabc_text)

            // getResourceId returns the -1 default when no icon is set, and that becomes null.
            val iconId = typedArray.getResourceId(R.styleable.CJAnimatedButtonComponentAttrs_cjabc_icon, -1)
            resolvedIconResId = if (iconId != -1) iconId else null

            // An absent or negative type gives null, and the branch result then falls back to
            // Primary.
            val resolvedType: ButtonType? = if (typedArray.hasValue(R.styleable.CJAnimatedButtonComponentAttrs_cjabc_type)) {
                typedArray.getInt(R.styleable.CJAnimatedButtonComponentAttrs_cjabc_type, -1).takeIf {
                    it >= 0
                }?.let { ButtonType.fromValue(value = it)}
            } else {
                null
            }

            // Recycled after all reads and before the if-expression returns its type.
            typedArray.recycle()

            resolvedType ?: ButtonType.Primary
        }

        type = resolvedType
        text = resolvedText
        iconResId = resolvedIconResId
    }

    fun toUIModel() = CJAnimatedButtonComponentUIModel(type, text, iconResId)
}
