package pt.soldatro.core.backend.repositories.searchsuggestions

import pt.soldatro.core.backend.services.searchsuggestions.SearchSuggestionsService

class SearchSuggestionsRepositoryImpl(
    private val searchSuggestionsService: SearchSuggestionsService
) : SearchSuggestionsRepository {
    override suspend fun getSearchSuggestions(term: String?, userId: Int?): Any? {
        // Both arguments pass through unchanged; null handling is left to the service.
        return searchSuggestionsService.getSearchSuggestions(term, userId)
    }
}
