/*
 * Declares a suspending lookup of search suggestions for a term and a user.
 */
package pt.soldatro.core.backend.repositories.searchsuggestions

import pt.soldatro.core.dtos.SearchSuggestionsDto

interface SearchSuggestionsRepository {
    /**
     * Either argument may be null.
     */
    suspend fun getSearchSuggestions(term: String?, userId: Int?): SearchSuggestionsDto
}
