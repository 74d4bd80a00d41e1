/*
 * Declares a Kotlin suspending fetch of search suggestions for a query string, in the form Java
 * sees.
 */
package suggestions;

import kotlin.coroutines.Continuation;

import pt.soldatro.core.dtos.SearchSuggestionsDto;

public interface SearchSuggestionsApi {

    /**
     * Returns either the DTO or Kotlin's suspension marker. When suspended, the result arrives
     * through the continuation.
     */
    Object fetchSuggestions(String query, Continuation<? super SearchSuggestionsDto> continuation);
}
