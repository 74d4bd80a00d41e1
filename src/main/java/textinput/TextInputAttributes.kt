/*
 * Reads a text input's text, title, error and right-icon resource from its XML attributes once, at
 * construction, and exposes them through read-only getters that return null for anything unset.
 */
package textinput

import android.content.Context
import android.util.AttributeSet

import pt.soldatro.uicomponents.R

class TextInputAttributes(context: Context, attrs: AttributeSet?) {
    private val text: String?
    private val title: String?
    private val error: String?
    private val rightIcon: Int?

    init {
        // With no attribute set, all four values are null.
        if (attrs == null) {
            text = null
            title = null
            error = null
            rightIcon = null
        } else {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CJTextInputComponent
            )

            text = typedArray.getString(R.styleable.CJTextInputComponent_cjtic_text)
            title = typedArray.getString(R.styleable.CJTextInputComponent_cjtic_title)
            error = typedArray.getString(R.styleable.CJTextInputComponent_cjtic_error)
            // -1 marks a missing icon resource
            val rightIconId = typedArray.getResourceId(R.styleable.CJTextInputComponent_cjtic_right_icon, -1)
            // So getRightIcon returns null instead of -1 when no icon is set.
            rightIcon = if (rightIconId != -1) rightIconId else null
            // Recycled only after every read, since the TypedArray must not be used once returned.
            typedArray.recycle()
        }
    }

    fun getText(): String? = text

    fun getTitle(): String? = title

    fun getError(): String? = error

    fun getRightIcon(): Int? = rightIcon

}
