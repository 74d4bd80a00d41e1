/*
 * Reads text, title, error and a right-icon resource id from a view's XML attributes into public
 * nullable fields. All of them stay null when no attribute set is given.
 */
package pt.soldatro.uicomponents.components.textinput

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class CJTextInputComponentXMLAttributes (
        context: Context,
        attributes: AttributeSet?
) {

    val text: String?
    val title: String?
    val error: String?
    val rightIconId: Int?

    init {
        if (attributes == null) {
            text = null
            title = null
            error = null
            rightIconId = null
        } else {
            val array = context.obtainStyledAttributes(attributes, R.styleable.CJTextInputComponent)
            text = array.getString(R.styleable.CJTextInputComponent_cjtic_text)
            title = array.getString(R.styleable.CJTextInputComponent_cjtic_title)
            error = array.getString(R.styleable.CJTextInputComponent_cjtic_error)
            // -1 is the default returned when the attribute is absent. It is mapped to null so
            // callers test for null rather than a sentinel.
            val iconResourceId = array.getResourceId(R.styleable.CJTextInputComponent_cjtic_right_icon, -1)
            rightIconId = if (iconResourceId != -1) iconResourceId else null
            array.recycle()
        }
    }

}
