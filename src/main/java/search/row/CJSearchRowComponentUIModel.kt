/*
 * Holds the text and detail a search row shows; createDefault gives blank text with an Empty
 * detail.
 */
package search.row

data class CJSearchRowComponentUIModel(
    val text: String,
    val detail: SearchRowDetail
) {
    companion object {
        fun createDefault(): CJSearchRowComponentUIModel {
            return CJSearchRowComponentUIModel(
                text = "",
                detail = SearchRowDetail.Empty
            )
        }
    }
}
