/*
 * Reads a search row's XML attributes once, in the constructor, and turns them into a
 * CJSearchRowComponentUIModel through build. The row text comes from cjsrc_text. The detail
 * combines the cjsrc_detail string with the cjsrc_detail_type integer, which picks the
 * SearchRowDetail subtype.
 */
package search.row

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class SearchRowAttributes {
    private val text: String
    private val detail: SearchRowDetail

    constructor(context: Context, attrs: AttributeSet?) {
        // With no attribute set, the row gets blank text and an empty Suggestion detail, not
        // Empty.
        if (attrs == null) {
            this.text = ""
            this.detail = SearchRowDetail.Suggestion("")
        } else {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.CJSearchRowComponentAttrs)

            val textAttribute = attributes.getString(R.styleable.CJSearchRowComponentAttrs_cjsrc_text)

            // Detail is a special case. Because there are many sub-types of detail, we need to consider them all.
            var detailAttribute: SearchRowDetail = SearchRowDetail.Suggestion("")

            // If the detail string is absent, the type is not consulted and the empty Suggestion
            // stays.
            val detailAttributeString: String? = attributes.getString(R.styleable.CJSearchRowComponentAttrs_cjsrc_detail)
            if (detailAttributeString != null) {
                if (attributes.hasValue(R.styleable.CJSearchRowComponentAttrs_cjsrc_detail_type)) {
                    val detailType: Int = attributes.getInt(R.styleable.CJSearchRowComponentAttrs_cjsrc_detail_type, -1)
                    // Type 0 maps to Category and type 1 to Suggestion, each carrying the detail
                    // string. A missing type, a negative value or any other number leaves an empty
                    // Suggestion. For example, detail "Cars" with type 0 gives Category("Cars").
                    if (detailType >= 0) {
                        detailAttribute = when(detailType) {
                            0 -> SearchRowDetail.Category(detailAttributeString)
                            1 -> SearchRowDetail.Suggestion(detailAttributeString)
                            else -> SearchRowDetail.Suggestion("")
                        }
                    }
                }
            }

            // Every value is read before this, since the typed array must not be used after
            // recycling.
            attributes.recycle()
            this.text = textAttribute ?: ""
            this.detail = detailAttribute
        }
    }

    fun build(): CJSearchRowComponentUIModel {
        return CJSearchRowComponentUIModel(
            text = text,
            detail = detail
        )
    }
}
