/*
 * Supplies search suggestions for a term by passing the suspending call straight to the injected
 * SearchSuggestionsApi and returning its DTO unchanged.
 */
package app.search2

import suggestions.SearchSuggestionsApi
import pt.soldatro.core.dtos.SearchSuggestionsDto

class SearchSuggestionsRepository(
        private val searchSuggestionsService: SearchSuggestionsApi
) : SearchSuggestionsSource {
    override suspend fun fetchSearchSuggestions(searchTerm: String): SearchSuggestionsDto =
            searchSuggestionsService.fetchSuggestions(searchTerm)
}
