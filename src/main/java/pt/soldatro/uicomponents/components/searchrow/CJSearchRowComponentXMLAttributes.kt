package pt.soldatro.uicomponents.components.searchrow

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

/**
 * CJSearchRowComponentXMLAttributes is responsable for parsing the XML attributes
 * and transform them in the UI Model. If there's no attributes, a UI Model with empty
 * text and an empty suggestion is generated.
 *
 * @param context Context to parse attributes to the view.
 * @param attributes Attributes from xml definition.
 */
class CJSearchRowComponentXMLAttributes(context: Context, attributes: AttributeSet?) {

    private val text: String
    private val detail: CJSearchRowComponentDetailType

    init {
        // Without attributes the detail is an empty Suggestion, not None, so render() still shows
        // the search-fill icon.
        if (attributes == null) {
            text = ""
            detail = CJSearchRowComponentDetailType.Suggestion("")
        } else {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.CJSearchRowComponentAttrs)
            val text = typedArray.getString(R.styleable.CJSearchRowComponentAttrs_cjsrc_text)
            val detailText = typedArray.getString(R.styleable.CJSearchRowComponentAttrs_cjsrc_detail)
            val detailType: CJSearchRowComponentDetailType =
                if (detailText != null && typedArray.hasValue(R.styleable.CJSearchRowComponentAttrs_cjsrc_detail_type)) {
                    // 0 maps to Category and 1 to Suggestion. Any other value, including the -1
                    // default, gives an empty Suggestion. XML never yields SearchOnlyTitle or
                    // None.
                    when (typedArray.getInt(R.styleable.CJSearchRowComponentAttrs_cjsrc_detail_type, -1)) {
                        0 -> CJSearchRowComponentDetailType.Category(detailText)
                        1 -> CJSearchRowComponentDetailType.Suggestion(detailText)
                        else -> CJSearchRowComponentDetailType.Suggestion("")
                    }
                } else {
                    CJSearchRowComponentDetailType.Suggestion("")
                }

            // Recycled only after every attribute has been read.
            typedArray.recycle()
            // A missing text attribute becomes an empty string.
            this.text = text ?: ""
            this.detail = detailType
        }
    }

    /**
     * Transform the atributes into a CJSearchRowComponentUIModel.
     *
     * @return CJSearchRowComponentUIModel
     */
    fun toUiModel() =
        CJSearchRowComponentUIModel(
            text = this.text,
            detail = this.detail,
        )
}
