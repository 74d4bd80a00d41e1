package pt.soldatro.uicomponents.components.adinsertimagepreview

import android.content.Context
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

/**
 * Reads the preview component's title, message, image flag and button title from XML attributes
 * into a UI model. Without an attribute set, every text is "" and the flag is false. Missing
 * string attributes become "" and the flag defaults to false. The TypedArray is recycled after
 * reading. The resulting model always starts with an empty image list, even when hasImages is
 * true, because XML cannot supply images.
 */
class CJSolraNorImagePreviewComponentXMLAttributes(
    context: Context,
    attributes: AttributeSet?,
) {
    private val title: String
    private val message: String
    private val hasImages: Boolean
    private val buttonTitle: String

    init {
        if (attributes == null) {
            title = ""
            message = ""
            hasImages = false
            buttonTitle = ""
        } else {
            context.obtainStyledAttributes(attributes, R.styleable.CJSolraNorImagePreviewComponent).apply {
                title = getString(R.styleable.CJSolraNorImagePreviewComponent_cjaiipc_title).orEmpty()
                message = getString(R.styleable.CJSolraNorImagePreviewComponent_cjaiipc_message).orEmpty()
                hasImages = getBoolean(R.styleable.CJSolraNorImagePreviewComponent_cjaiipc_has_images, false)
                buttonTitle = getString(R.styleable.CJSolraNorImagePreviewComponent_cjaiipc_button_title).orEmpty()
            }.recycle()
        }
    }

    fun toUiModel(): CJSolraNorImagePreviewComponentUIModel {
        return CJSolraNorImagePreviewComponentUIModel(
            title = title,
            message = message,
            hasImages = hasImages,
            buttonTitle = buttonTitle,
            images = listOf(),
        )
    }
}
