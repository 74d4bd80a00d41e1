/*
 * Closed set of detail variants for a search row; render's when must cover each, so adding one
 * needs a branch there.
 */
package pt.soldatro.uicomponents.components.searchrow

sealed class CJSearchRowComponentDetailType {
    class Suggestion(val suggestion: String) : CJSearchRowComponentDetailType()
    class Category(val categoryName: String) : CJSearchRowComponentDetailType()
    class SearchOnlyTitle(val isChecked: Boolean) : CJSearchRowComponentDetailType()
    object None : CJSearchRowComponentDetailType()
}
