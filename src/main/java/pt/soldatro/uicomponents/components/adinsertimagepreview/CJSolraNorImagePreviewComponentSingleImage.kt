/*
 * One thumbnail entry identified by path. Equality covers path, type and status, so the adapter's
 * diff sees a status change as a content change.
 */
package pt.soldatro.uicomponents.components.adinsertimagepreview

class CJSolraNorImagePreviewComponentSingleImage(
    val path: String,
    val type: CJSolraNorImagePreviewComponentImageType,
    val status: CJSolraNorImagePreviewComponentSingleImageStatus,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is CJSolraNorImagePreviewComponentSingleImage) {
            return false
        }

        return this.path == other.path &&
                this.type == other.type &&
                this.status == other.status
    }

    override fun hashCode(): Int {
        // Summing the three hashes keeps equal objects equal in hash, which matches equals.
        return this.path.hashCode() + this.type.hashCode() + this.status.hashCode()
    }
}
