/*
 * Reads the notice component's XML attributes once, at construction, into immutable fields: an
 * optional icon, a title, a message and a rounded button model built from the button type, title
 * and icon. Attributes that are missing fall back to defaults, so the fields always hold a value.
 * toUIModel can then be called any number of times, and each call packs the same fields into a new
 * CJNoticeComponentUIModel.
 */
package pt.soldatro.uicomponents.components.notice

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R
import app.ui.roundedbutton.ButtonType as CJRoundedButtonComponentType
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponentUIModel

internal class CJNoticeComponentXMLAttributes(context: Context, attributes: AttributeSet?) {

    private val icon: Int?
    private val title: String
    private val message: String
    private val buttonModel: CJRoundedButtonComponentUIModel

    init {
        if (attributes == null) {
            icon = null
            title = ""
            message = ""
            // With no AttributeSet, for example when the view is built in code, the icon is null,
            // the texts are empty and the button uses its default model.
            buttonModel = CJRoundedButtonComponentUIModel.createDefault()
        } else {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.CJNoticeComponentAttrs)
            // getInt's -1 default and takeIf map both a missing value and any negative value to
            // null, so 2 stays 2 while -3 becomes null.
            val rawButtonType = if (typedArray.hasValue(R.styleable.CJNoticeComponentAttrs_cjnc_ui_model_type)) {
                typedArray.getInt(R.styleable.CJNoticeComponentAttrs_cjnc_ui_model_type, -1)
                    .takeIf { it >= 0 }
            } else {
                null
            }
            // Null when rawButtonType is negative
            val buttonType = rawButtonType?.let {
                CJRoundedButtonComponentType.fromValue(it)
            } ?: CJRoundedButtonComponentType.Primary
            // If null, use CJRoundedButtonComponentType.Primary
            val rawButtonTitle = typedArray.getString(R.styleable.CJNoticeComponentAttrs_cjnc_ui_model_title)
            // -1 marks an unset resource id and is turned into null when the button model is built
            // below.
            val rawButtonIcon = typedArray.getResourceId(R.styleable.CJNoticeComponentAttrs_cjnc_ui_model_icon, -1)
            val rawIcon = typedArray.getResourceId(R.styleable.CJNoticeComponentAttrs_cjnc_icon, -1)
            val rawTitle = typedArray.getString(R.styleable.CJNoticeComponentAttrs_cjnc_title)
            val rawMessage = typedArray.getString(R.styleable.CJNoticeComponentAttrs_cjnc_message)
            // All reads must come before recycle, because a recycled TypedArray goes back to a
            // pool and must not be used again.
            typedArray.recycle()
            icon = if (rawIcon != -1) {
                rawIcon
            } else {
                null
            }
            title = rawTitle ?: ""
            message = rawMessage ?: ""
            // The button title passes through as it was read and may be null, unlike title and
            // message, which fall back to "".
            buttonModel = CJRoundedButtonComponentUIModel(
                buttonType,
                rawButtonTitle,
                if (rawButtonIcon != -1) {
                    rawButtonIcon
                } else {
                    null
                }
            )
        }
    }

    fun toUIModel() = CJNoticeComponentUIModel(icon, title, message, buttonModel)
}
