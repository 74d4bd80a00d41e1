/*
 * Adapts the listener-based SearchService to a single Result callback. Each call forwards its
 * arguments unchanged, and whichever listener method fires becomes one success or one failure.
 */
package pt.soldatro.core.backend.repositories.search

import com.android.volley.VolleyError
import kotlin.Result
import pt.soldatro.core.backend.services.search.NetworkResponseListener
import pt.soldatro.core.backend.services.search.SearchService
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.models.SearchResultApiModel

class SearchRepositoryImpl(private val searchService: SearchService) : SearchRepository {
    override fun searchSimilarAds(
        numberMaxOfSimilarAds: Int,
        searchParametersContainer: SearchParametersContainer,
        adId: String,
        completion: (Result<SearchResultApiModel>) -> Unit
    ) {
        searchService.searchSimilarAds(
            numberMaxOfSimilarAds,
            searchParametersContainer,
            adId,
            object : NetworkResponseListener<SearchResultApiModel>() {
                override fun onResponse(response: SearchResultApiModel?) {
                    // A null response becomes a failure carrying UnknownError, so the caller never
                    // receives a null payload.
                    response?.let {
                        completion(Result.success(it))
                    } ?: completion(Result.failure(UnknownError("No SearchResultsApiModel results")))
                }

                override fun onErrorResponse(error: VolleyError?) {
                    // A null error is replaced by a VolleyError wrapping UnknownError, so the
                    // failure always carries a throwable.
                    completion(Result.failure(error ?: VolleyError(UnknownError())))
                }
            }
        )
    }
}
