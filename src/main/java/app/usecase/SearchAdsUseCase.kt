/*
 * Runs an ad search through the search API and gives the caller only the list of ads from the
 * result, passing any failure through unchanged.
 */
package app.usecase

import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.SearchResultApiModel
import search3.SearchApi

class SearchAdsUseCase(private val searchRepository: SearchApi) {

    fun searchAds(
        searchParametersContainer: SearchParametersContainer,
        adId: String,
        completion: (Result<List<AdDetailsApiModel>>) -> Unit
    ) {
        // The callback adapts the API's search result into the list-shaped result the caller
        // expects.
        searchRepository.search(4, searchParametersContainer, adId, SearchResultCallback(completion))
    }

    private class SearchResultCallback(
        private val completion: (Result<List<AdDetailsApiModel>>) -> Unit
    ) : (Result<SearchResultApiModel>) -> Unit {
        override fun invoke(result: Result<SearchResultApiModel>) {
            result
                .onSuccess { searchResult ->
                    val ads = searchResult.ads
                    // Every other field of the search result is dropped here, so only ads reaches
                    // the caller.
                    completion(Result.success(ads))
                }
                .onFailure { throwable ->
                    completion(Result.failure(throwable))
                }
        }
    }

    companion object
}
