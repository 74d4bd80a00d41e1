/*
 * Reads the account info component's XML attributes once, at construction, and turns them into an
 * AccountInfoUiModel.
 */
package app.accountinfo

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class AccountInfoAttributes(context: Context, attrs: AttributeSet?) {
    private val header1: String
    private val header2: String
    private val header3: String
    private val header3IsButton: Boolean

    init {
        if (attrs == null) {
            this.header1 = ""
            this.header2 = ""
            this.header3 = ""
            this.header3IsButton = false
        } else {
            // Each missing attribute falls back to an empty string or false, and the TypedArray is
            // recycled after reading so the pooled array can be reused.
            val typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.CJAccountInfoComponentAttrs)
            this.header1 = typedAttrs.getString(R.styleable.CJAccountInfoComponentAttrs_cjaic_header1) ?: ""
            this.header2 = typedAttrs.getString(R.styleable.CJAccountInfoComponentAttrs_cjaic_header2) ?: ""
            this.header3 = typedAttrs.getString(R.styleable.CJAccountInfoComponentAttrs_cjaic_header3) ?: ""
            this.header3IsButton = typedAttrs.getBoolean(R.styleable.CJAccountInfoComponentAttrs_cjaic_header3IsButton, false)
            typedAttrs.recycle()
        }
    }

    /**
     * The action is always null here, so a button declared in XML gets no click handling until
     * render is called with an action.
     */
    fun toUiModel(): AccountInfoUiModel = AccountInfoUiModel(
        value = header1,
        title = header2,
        description = header3,
        header3IsButton = header3IsButton,
        action = null
    )
}
