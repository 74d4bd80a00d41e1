/*
 * Forwards suggestion lookups straight to SearchSuggestionsService, passing a null term or user id
 * through and returning the service's DTO directly.
 */
package pt.soldatro.core.backend.repositories.searchsuggestions

import pt.soldatro.core.backend.services.searchsuggestions.SearchSuggestionsService
import pt.soldatro.core.dtos.SearchSuggestionsDto

class SearchSuggestionsRepositoryImpl(
    private val searchSuggestionsService: SearchSuggestionsService
) : SearchSuggestionsRepository {
    override suspend fun getSearchSuggestions(term: String?, userId: Int?): SearchSuggestionsDto {
        return searchSuggestionsService.getSearchSuggestions(term, userId)
    }
}
