package pt.soldatro.uicomponents.components.adinsertimagepreview

/**
 * Chooses the thumbnail tint: none, white, or error color.
 */
enum class CJSolraNorImagePreviewComponentSingleImageStatus {
    Loaded,
    Loading,
    Failed,
}
