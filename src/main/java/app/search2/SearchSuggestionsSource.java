/*
 * Fetches search suggestions for a query as a Kotlin coroutine and delivers the result through the
 * continuation.
 */
package app.search2;

import kotlin.coroutines.Continuation;

import pt.soldatro.core.dtos.SearchSuggestionsDto;

public interface SearchSuggestionsSource {

    Object fetchSearchSuggestions(
            String query,
            Continuation<? super SearchSuggestionsDto> continuation
    );
}
