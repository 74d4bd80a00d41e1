/*
 * Reads the notify-user component's title, description and message from XML attributes and turns
 * them into that component's UI model. When there is no attribute set, or an attribute is missing,
 * the field stays an empty string.
 */
package app.dialog2

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel

internal class NotifyUserAttributes(
    context: Context,
    attributeSet: AttributeSet?
) {

    private val title: String
    private val description: String
    private val message: String

    init {
        if (attributeSet != null) {
            // The typed array is recycled only after all three reads, because a recycled
            // TypedArray must not be read again.
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CJNotifyUserComponentAttrs)
            title = typedArray.getString(R.styleable.CJNotifyUserComponentAttrs_cjnuc_title) ?: ""
            description = typedArray.getString(R.styleable.CJNotifyUserComponentAttrs_cjnuc_description) ?: ""
            message = typedArray.getString(R.styleable.CJNotifyUserComponentAttrs_cjnuc_message) ?: ""
            typedArray.recycle()
        } else {
            title = ""
            description = ""
            message = ""
        }
    }

    /**
     * Each call builds a new model from the stored strings, with an Ok button and false as the
     * last argument.
     */
    fun toUiModel(): CJNotifyUserComponentUIModel {
        return CJNotifyUserComponentUIModel(
            title,
            description,
            message,
            CJButtonComponentUIModel.Ok(),
            false
        )
    }
}
