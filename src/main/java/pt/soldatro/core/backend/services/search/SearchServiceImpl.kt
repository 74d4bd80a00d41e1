/*
 * Forwards each SearchService call to the injected SearchRouteProvider. It adds the TrafficManager
 * fetched from ServiceLocator at call time, so callers need not hold one.
 */
package pt.soldatro.core.backend.services.search

import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.containers.SearchParametersContainer

/**
 * routeProvider decides how the requests are built. With SearchServiceRoutes, each call here
 * queues at most one request.
 */
class SearchServiceImpl(private var routeProvider: SearchRouteProvider) : SearchService {
    override fun searchCount(
        searchParametersContainer: SearchParametersContainer,
        listener: NetworkResponseListener<*>
    ) {
        // The manager is looked up on every call, not stored, so each request goes to whatever
        // ServiceLocator returns at that moment.
        routeProvider.searchCount(
            ServiceLocator.getTrafficManager(),
            searchParametersContainer,
            listener
        )
    }

    override fun searchSimilarAds(
        numberMaxOfSimilarAds: Int,
        searchParametersContainer: SearchParametersContainer,
        adId: String,
        listener: NetworkResponseListener<*>
    ) {
        routeProvider.searchSimilarAds(
            ServiceLocator.getTrafficManager(), numberMaxOfSimilarAds,
            searchParametersContainer, adId, listener
        )
    }

    override fun searchNextPage(
        nextPage: String?,
        searchParametersContainer: SearchParametersContainer,
        listener: NetworkResponseListener<*>
    ) {
        // The non-null container fills the provider's nullable parameter, so the provider's null
        // guard never fires for calls made through this class.
        routeProvider.searchNextPage(
            trafficManager = ServiceLocator.getTrafficManager(),
            nextPage = nextPage,
            searchParameters = searchParametersContainer,
            listener = listener
        )
    }

    override fun searchGalleryPage(
        nextPage: String?,
        searchParametersContainer: SearchParametersContainer,
        listener: NetworkResponseListener<*>
    ) {
        routeProvider.searchGalleryPage(
            trafficManager = ServiceLocator.getTrafficManager(),
            nextPage = nextPage,
            searchParameters = searchParametersContainer,
            listener = listener
        )
    }
}
