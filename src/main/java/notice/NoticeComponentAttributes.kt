/*
 * Reads the notice component's XML attributes once, at construction, into an optional icon
 * resource, a title, a message and a rounded-button model, and build() packages these into a
 * CJNoticeComponentUIModel. With no attribute set, it falls back to no icon, empty strings and the
 * button model's default.
 */
package notice

import android.content.Context
import android.util.AttributeSet
import app.ui.roundedbutton.ButtonType
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.notice.CJNoticeComponentUIModel
import pt.soldatro.uicomponents.components.roundedbutton.CJRoundedButtonComponentUIModel

class NoticeComponentAttributes(context: Context, attrs: AttributeSet?) {
    private val icon: Int?
    private val title: String
    private val message: String
    private val button: CJRoundedButtonComponentUIModel

    init {
        if (attrs == null) {
            this.icon = null
            this.title = ""
            this.message = ""
            this.button = CJRoundedButtonComponentUIModel.createDefault()
        } else {
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CJNoticeComponentAttrs)

            // A missing type attribute gives Primary, and so does a negative value, including the
            // -1 read default; any other value goes through ButtonType.fromValue.
            val buttonType = styledAttrs.run {
                when {
                    !hasValue(R.styleable.CJNoticeComponentAttrs_cjnc_ui_model_type) -> ButtonType.Primary
                    else -> getInt(R.styleable.CJNoticeComponentAttrs_cjnc_ui_model_type, -1)
                        .takeIf { it >= 0 }?.let(ButtonType::fromValue) ?: ButtonType.Primary
                }
            }

            val buttonTitle = styledAttrs.getString(R.styleable.CJNoticeComponentAttrs_cjnc_ui_model_title)
            // -1 marks an unset resource id and is turned into a null button icon when the model
            // is built below.
            val buttonIcon = styledAttrs.getResourceId(R.styleable.CJNoticeComponentAttrs_cjnc_ui_model_icon, -1)

            val icon = styledAttrs.getResourceId(R.styleable.CJNoticeComponentAttrs_cjnc_icon, -1)
            val title =  styledAttrs.getString(R.styleable.CJNoticeComponentAttrs_cjnc_title)
            val message = styledAttrs.getString(R.styleable.CJNoticeComponentAttrs_cjnc_message)

            // This must come after the last read, because a recycled TypedArray can no longer be
            // queried.
            styledAttrs.recycle()

            // A missing icon attribute returns the -1 default, which becomes null rather than an
            // invalid resource id.
            this.icon = if (icon != -1) icon else null
            this.title = title ?: ""
            this.message = message ?: ""
            this.button = CJRoundedButtonComponentUIModel(
                buttonType,
                buttonTitle,
                if (buttonIcon != -1) buttonIcon else null
            )
        }
    }

    /**
     * Each call creates a new model from the same values read at construction.
     */
    fun build(): CJNoticeComponentUIModel {
        return CJNoticeComponentUIModel(
            icon,
            title,
            message,
            button
        )
    }
}
