package pt.soldatro.core.backend.services.searchsuggestions

/**
 * Both term and userId are nullable, and the result is untyped.
 */
interface SearchSuggestionsService {
    suspend fun getSearchSuggestions(
        term: String?,
        userId: Int?
    ): Any?
}
