/*
 * Starts a search identified by request and search ids, delivering success or failure as a Kotlin
 * Result to the callback.
 */
package search3;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.models.SearchResultApiModel;

public interface SearchApi {

    void search(int requestId, SearchParametersContainer extraParams, String searchId,
            Function1<? super Result<? extends SearchResultApiModel>, Unit> callback);
}
