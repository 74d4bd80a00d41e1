package pt.soldatro.core.backend.repositories.searchsuggestions

interface SearchSuggestionsRepository {
    /**
     * Either argument may be null, and the result is untyped and may be null.
     */
    suspend fun getSearchSuggestions(term: String?, userId: Int?): Any?
}
