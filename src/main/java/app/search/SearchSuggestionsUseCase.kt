/*
 * Turns query text into a SearchState. An empty query gives Idle. One or two characters give only
 * the EMPTY placeholder. Three or more characters fetch suggestions from the repository and append
 * EMPTY to them. A failed fetch gives Loading.
 */
package app.search

import app.search2.SearchSuggestionsSource
import pt.soldatro.core.models.ModelSearchSuggestion
import pt.soldatro.core.models.ModelSearchSuggestions
import search2.SearchState

class SearchSuggestionsUseCase(
    private val repository: SearchSuggestionsSource
) {
    suspend fun getSuggestions(search: String): SearchState {
        // For example, "ab" has length 2 and returns only the placeholder, while "abc" reaches the
        // repository.
        if (search.length < 3) {
            return if (search.isEmpty()) {
                SearchState.Idle
            } else {
                SearchState.WithSuggestions(ModelSearchSuggestions(listOf(ModelSearchSuggestion.None.EMPTY)))
            }
        } else {
            return try {
                repository.fetchSearchSuggestions(search).let { dto ->
                    dto.toModel().suggestions.let { list ->
                        val augmented = list.toMutableList()
                        // The placeholder always goes last, after the fetched suggestions.
                        augmented.add(ModelSearchSuggestion.None.EMPTY)
                        SearchState.WithSuggestions(ModelSearchSuggestions(augmented))
                    }
                }
            } catch (ex: Exception) {
                // A failed fetch gives Loading rather than an error state.
                SearchState.Loading
            }
        }
    }

    companion object
}
