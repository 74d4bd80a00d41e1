/*
 * A search is idle, loading, or showing loaded suggestions.
 */
package search2

import pt.soldatro.core.models.ModelSearchSuggestions

sealed class SearchState {
    object Idle : SearchState()
    object Loading : SearchState()
    class WithSuggestions(val suggestions: ModelSearchSuggestions) : SearchState()
}
