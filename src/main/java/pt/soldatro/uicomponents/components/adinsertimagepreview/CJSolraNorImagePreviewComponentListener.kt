package pt.soldatro.uicomponents.components.adinsertimagepreview

/**
 * A listener contract declaring one no-argument tap callback.
 */
interface CJSolraNorImagePreviewComponentListener {
    fun onPreviewTapped()
}
