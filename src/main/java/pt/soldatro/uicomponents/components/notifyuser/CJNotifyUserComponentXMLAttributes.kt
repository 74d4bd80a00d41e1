/*
 * Reads the notify-user component's title, description and message from XML, using "" for any that
 * are missing or when no AttributeSet is given. toUIModel combines these texts with the default
 * button model and a false flag.
 */
package pt.soldatro.uicomponents.components.notifyuser

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel

internal class CJNotifyUserComponentXMLAttributes(context: Context, attributes: AttributeSet?) {

    private val title: String
    private val description: String
    private val message: String

    init {
        if (attributes == null) {
            title = ""
            description = ""
            message = ""
        } else {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.CJNotifyUserComponentAttrs)
            // The "" fallback is applied at read time, so the fields are never null.
            val rawTitle = typedArray.getString(R.styleable.CJNotifyUserComponentAttrs_cjnuc_title) ?: ""
            val rawDescription = typedArray.getString(R.styleable.CJNotifyUserComponentAttrs_cjnuc_description) ?: ""
            val rawMessage = typedArray.getString(R.styleable.CJNotifyUserComponentAttrs_cjnuc_message) ?: ""
            typedArray.recycle()

            title = rawTitle
            description = rawDescription
            message = rawMessage
        }
    }

    fun toUIModel() = CJNotifyUserComponentUIModel(title, description, message, CJButtonComponentUIModel.defaultModel(), false)
}
