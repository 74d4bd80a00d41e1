package app.imagepreview

class ImagePreviewItem(
    val path: String,
    val type: ImageSourceType,
    val status: LoadState
) {
    /**
     * Equality covers all three fields, and hashCode uses the same fields, so the two stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is ImagePreviewItem && (path == other.path && type == other.type && status == other.status)
    }

    override fun hashCode(): Int {
        return path.hashCode() + type.hashCode() + status.hashCode()
    }
}
