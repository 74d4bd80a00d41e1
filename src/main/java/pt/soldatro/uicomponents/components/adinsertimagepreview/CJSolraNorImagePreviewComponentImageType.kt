package pt.soldatro.uicomponents.components.adinsertimagepreview

/**
 * Tells the adapter whether the path is a remote address or a local file.
 */
enum class CJSolraNorImagePreviewComponentImageType {
    Remote,
    Local,
}
