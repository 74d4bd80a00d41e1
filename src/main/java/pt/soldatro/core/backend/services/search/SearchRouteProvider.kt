/*
 * Declares the four search requests that a route provider must build and queue on a given
 * TrafficManager. Each request reports back through a NetworkResponseListener instead of returning
 * a value.
 */
package pt.soldatro.core.backend.services.search

import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.TrafficManager

interface SearchRouteProvider {
    fun searchCount(
        trafficManager: TrafficManager,
        searchParameters: SearchParametersContainer,
        listener: NetworkResponseListener<*>
    )

    fun searchSimilarAds(
        trafficManager: TrafficManager,
        numberMaxOfSimilarAds: Int,
        searchParameters: SearchParametersContainer,
        adId: String,
        listener: NetworkResponseListener<*>
    )

    /**
     * The search parameters may be null here, while SearchService requires them.
     * SearchServiceRoutes logs such a call and sends nothing.
     */
    fun searchNextPage(
        trafficManager: TrafficManager,
        nextPage: String?,
        searchParameters: SearchParametersContainer?,
        listener: NetworkResponseListener<*>
    )

    fun searchGalleryPage(
        trafficManager: TrafficManager,
        nextPage: String?,
        searchParameters: SearchParametersContainer?,
        listener: NetworkResponseListener<*>
    )
}
