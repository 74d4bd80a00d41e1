/*
 * Declares the search calls that callers make without passing a TrafficManager. Results arrive
 * asynchronously on the listener passed in.
 */
package pt.soldatro.core.backend.services.search

import pt.soldatro.legacy.backend.containers.SearchParametersContainer

interface SearchService {
    fun searchCount(
        searchParametersContainer: SearchParametersContainer,
        listener: NetworkResponseListener<*>
    )

    /**
     * nextPage may be null. SearchServiceImpl passes it to the route provider unchanged.
     */
    fun searchGalleryPage(
        nextPage: String?,
        searchParametersContainer: SearchParametersContainer,
        listener: NetworkResponseListener<*>
    )

    fun searchNextPage(
        nextPage: String?,
        searchParametersContainer: SearchParametersContainer,
        listener: NetworkResponseListener<*>
    )

    fun searchSimilarAds(
        numberMaxOfSimilarAds: Int,
        searchParametersContainer: SearchParametersContainer,
        adId: String,
        listener: NetworkResponseListener<*>
    )
}
