/*
 * Fetches search suggestions for a term and an optional user, converts them to the app model and
 * appends an empty None entry to each successful list. Terms shorter than three characters never
 * reach the repository, and failures in either fetching or converting become UnrecoverableError.
 */
package pt.soldatro.core.backend.usecases.searchsuggestions

import pt.soldatro.core.backend.repositories.searchsuggestions.SearchSuggestionsRepository
import pt.soldatro.core.backend.usecases.searchsuggestions.models.ModelSearchSuggestionsResult
import pt.soldatro.core.models.ModelSearchSuggestion
import pt.soldatro.core.models.ModelSearchSuggestions

class SearchSuggestionsUseCase(private val repository: SearchSuggestionsRepository) {

    suspend fun execute(
        term: String,
        userId: Int?
    ): ModelSearchSuggestionsResult {
        // An empty term gives TermTooShort, while a one- or two-character term such as "ab" gives
        // Success holding only the None entry.
        if (term.length < 3) {
            if (term.isEmpty()) return ModelSearchSuggestionsResult.TermTooShort
            else return ModelSearchSuggestionsResult.Success(ModelSearchSuggestions(listOf(ModelSearchSuggestion.None.EMPTY)))
        }

        val suggestions = try {
            repository.getSearchSuggestions(term, userId)
        } catch (e: Exception) {
            return ModelSearchSuggestionsResult.UnrecoverableError
        }

        // Conversion has its own try, so a failure inside toModel also yields UnrecoverableError
        // instead of propagating.
        return try {
            val suggestionsModel = suggestions
                .toModel()
                .suggestions
                .toMutableList()
                .apply { add(ModelSearchSuggestion.None.EMPTY) }
            ModelSearchSuggestionsResult.Success(ModelSearchSuggestions(suggestionsModel))
        } catch (e: Exception) {
            ModelSearchSuggestionsResult.UnrecoverableError
        }
    }

    companion object
}
