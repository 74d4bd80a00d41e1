package pt.soldatro.core.backend.services.searchsuggestions

import pt.soldatro.core.dtos.SearchSuggestionsDto

/**
 * Both term and userId are nullable.
 */
interface SearchSuggestionsService {
    suspend fun getSearchSuggestions(
        term: String?,
        userId: Int?
    ): SearchSuggestionsDto
}
