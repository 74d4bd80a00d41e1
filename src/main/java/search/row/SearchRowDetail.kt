/*
 * Sealed set of search row detail variants: a category name, nothing, suggestion text or a
 * checkbox state.
 */
package search.row

sealed class SearchRowDetail(
) {
    class Category(val categoryName: String): SearchRowDetail()

    object Empty: SearchRowDetail()

    class Suggestion(val suggestion: String): SearchRowDetail()

    class Checkbox(val checked: Boolean): SearchRowDetail();
}
