/*
 * Builds every search as a DataModel request on the LIST_ADS endpoint. Each method turns the
 * search container into a query map and overwrites or adds a few keys. It then disables caching,
 * attaches the caller's listener and enqueues the request on the given TrafficManager. The methods
 * differ only in their extra query keys and request tag. The page and gallery variants first check
 * for a null container; if it is null, they log and return without sending anything or calling the
 * listener.
 */
package pt.soldatro.core.backend.services.search

import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.models.DataModel
import pt.soldatro.legacy.utils.Utils

import timber.log.Timber

class SearchServiceRoutes : SearchRouteProvider {
    /**
     * The tags label the queued requests. The similar-ads request uses searchGalleryRequestTag,
     * which holds the same string as the gallery tag.
     */
    private val searchTag = "Search_Search"
    private val searchGalleryTag = "Search_SearchGallery"
    private val searchGalleryRequestTag = "Search_SearchGallery"
    private val pageParam = "o"
    private val galleryParam = "gallery"
    private val limitParam = "lim"
    private val excludeAdIdParam = "exclude_ad_id"

    private val listAdsEndpoint = ApiEndpoint.LIST_ADS


    override fun searchCount(
        trafficManager: TrafficManager,
        searchParameters: SearchParametersContainer,
        listener: NetworkResponseListener<*>
    ) {
        // The limit is written after toQueryMap, so a limit of 0 replaces any limit the container
        // already set, and the request asks for zero ads.
        val params = searchParameters.toQueryMap()
        params[limitParam] = Utils.value("0")

        val request: APIRequest<*> = APIRequest.Builder<DataModel>()
            .setTag(searchTag)
            .setEndpoint(listAdsEndpoint)
            .addParams(params)
            .setCacheEnabled(false)
            .setListener(listener)
            .build()

        trafficManager.enqueueRequest(request)
    }

    override fun searchSimilarAds(
        trafficManager: TrafficManager,
        numberMaxOfSimilarAds: Int,
        searchParameters: SearchParametersContainer,
        adId: String,
        listener: NetworkResponseListener<*>
    ) {
        val params = searchParameters.toQueryMap()
        // For example, numberMaxOfSimilarAds 4 and adId "123" add lim 4 and exclude_ad_id 123,
        // overriding any such keys from the container.
        params[limitParam] = Utils.value(numberMaxOfSimilarAds.toString())
        params[excludeAdIdParam] = Utils.value(adId)

        val request: APIRequest<*> = APIRequest.Builder<DataModel>()
            .setTag(searchGalleryRequestTag)
            .setEndpoint(listAdsEndpoint)
            .addParams(params)
            .setCacheEnabled(false)
            .setListener(listener)
            .build()

        trafficManager.enqueueRequest(request)
    }

    override fun searchNextPage(
        trafficManager: TrafficManager,
        nextPage: String?,
        searchParameters: SearchParametersContainer?,
        listener: NetworkResponseListener<*>
    ) {
        // A null container ends the call after a debug log, so the listener gets neither a
        // response nor an error.
        if (searchParameters == null) {
            Timber.tag(searchTag).d("The search parameters are not set")
            return
        }
        val params = searchParameters.toQueryMap()

        // With a null nextPage no page key is written, and whatever the container's map holds
        // under that key stays.
        if (nextPage != null) {
            params[pageParam] = Utils.value(nextPage)
        }

        val request: APIRequest<*> = APIRequest.Builder<DataModel>()
            .setTag(searchTag)
            .setEndpoint(listAdsEndpoint)
            .addParams(params)
            .setCacheEnabled(false)
            .setListener(listener)
            .build()

        trafficManager.enqueueRequest(request)
    }

    override fun searchGalleryPage(
        trafficManager: TrafficManager,
        nextPage: String?,
        searchParameters: SearchParametersContainer?,
        listener: NetworkResponseListener<*>
    ) {
        if (searchParameters == null) {
            Timber.tag(searchGalleryTag).d("The search parameters are not set")
            return
        }
        val params = searchParameters.toQueryMap()

        if (nextPage != null) {
            params[pageParam] = Utils.value(nextPage)
        }
        // The gallery flag is set after the page key, so it is always present as true even if the
        // container set the same key.
        params[galleryParam] = Utils.value("true")

        val request: APIRequest<*> = APIRequest.Builder<DataModel>()
            .setTag(searchGalleryTag)
            .setEndpoint(listAdsEndpoint)
            .addParams(params)
            .setCacheEnabled(false)
            .setListener(listener)
            .build()

        trafficManager.enqueueRequest(request)
    }
}
