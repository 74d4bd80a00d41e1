/*
 * Models the three outcomes of a search-suggestions request; only Success carries data, and the
 * other two are singleton states.
 */
package pt.soldatro.core.backend.usecases.searchsuggestions.models

import pt.soldatro.core.models.ModelSearchSuggestions

sealed class ModelSearchSuggestionsResult {
    class Success(val suggestions: ModelSearchSuggestions) : ModelSearchSuggestionsResult()
    object TermTooShort : ModelSearchSuggestionsResult()
    object UnrecoverableError : ModelSearchSuggestionsResult()
}
