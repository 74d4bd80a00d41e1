/*
 * Holds immutable data for the image preview component: its texts, the filled flag that picks
 * which container shows, and the image list. empty() supplies blank texts, an unfilled state and
 * no images.
 */
package pt.soldatro.uicomponents.components.adinsertimagepreview

import app.imagepreview.ImagePreviewItem

class SolraNorImagePreviewModel(
    private val title: String,
    private val message: String,
    private val filled: Boolean,
    private val buttonTitle: String,
    private val images: List<ImagePreviewItem>
) {
    fun getTitle() = title
    fun getMessage() = message
    fun isFilled() = filled
    fun getButtonTitle() = buttonTitle
    fun getImages() = images

    companion object {
        fun empty() = SolraNorImagePreviewModel("", "", false, "", emptyList())
    }
}
