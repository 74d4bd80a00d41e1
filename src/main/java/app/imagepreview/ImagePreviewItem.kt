/*
 * Describes one preview image by its path, source type and load status. Equality and hashCode use
 * all three fields, so the adapter's content check sees a status change on the same path as a
 * change.
 */
package app.imagepreview

import pt.soldatro.uicomponents.components.adinsertimagepreview.CJSolraNorImagePreviewComponentImageType as ImageSourceType
import pt.soldatro.uicomponents.components.adinsertimagepreview.CJSolraNorImagePreviewComponentSingleImageStatus as LoadState

class ImagePreviewItem(
    val path: String,
    val type: ImageSourceType,
    val status: LoadState
) {
    override fun equals(other: Any?): Boolean {
        return other is ImagePreviewItem && (path == other.path && type == other.type && status == other.status)
    }

    override fun hashCode(): Int {
        return path.hashCode() + type.hashCode() + status.hashCode()
    }
}
