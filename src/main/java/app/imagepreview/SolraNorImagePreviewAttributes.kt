/*
 * Reads the image preview component's title, message, has-images flag and button title from XML
 * attributes. It falls back to empty strings and false when no AttributeSet is given or an
 * attribute is missing. toModel turns them into a SolraNorImagePreviewModel whose image list
 * starts empty.
 */
package app.imagepreview

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.components.adinsertimagepreview.SolraNorImagePreviewModel

class SolraNorImagePreviewAttributes(context: Context, attrs: AttributeSet?) {
    private val title: String
    private val message: String
    private val hasImages: Boolean
    private val buttonTitle: String

    init {
        if (attrs == null) {
            title = ""
            message = ""
            hasImages = false
            buttonTitle = ""
        } else {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CJSolraNorImagePreviewComponent)
            title = typedArray.getString(R.styleable.CJSolraNorImagePreviewComponent_cjaiipc_title) ?: ""
            message = typedArray.getString(R.styleable.CJSolraNorImagePreviewComponent_cjaiipc_message) ?: ""
            hasImages = typedArray.getBoolean(R.styleable.CJSolraNorImagePreviewComponent_cjaiipc_has_images, false)
            buttonTitle = typedArray.getString(R.styleable.CJSolraNorImagePreviewComponent_cjaiipc_button_title) ?: ""
            // The TypedArray is returned to the system once all four values are read and must not
            // be used afterwards.
            typedArray.recycle()
        }
    }

    fun toModel(): SolraNorImagePreviewModel {
        // The last argument is an empty image list.
        return SolraNorImagePreviewModel(title, message, hasImages, buttonTitle, listOf())
    }
}
