package pt.soldatro.uicomponents.components.adinsertimagepreview

/**
 * Text, flag and image list for the preview component; empty() gives blank texts, no images and
 * hasImages false.
 */
class CJSolraNorImagePreviewComponentUIModel(
    val title: String,
    val message: String,
    val hasImages: Boolean,
    val buttonTitle: String,
    val images: List<CJSolraNorImagePreviewComponentSingleImage>,
) {
    companion object {
        fun empty(): CJSolraNorImagePreviewComponentUIModel {
            return CJSolraNorImagePreviewComponentUIModel(
                title = "",
                message = "",
                hasImages = false,
                buttonTitle = "",
                images = emptyList()
            )
        }
    }
}
