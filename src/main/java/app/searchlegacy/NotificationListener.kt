package app.searchlegacy

import account.data.FilterCallbacks
import app.config.ApiEndpoint
import app.network2.Request2
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.models.SearchResultApiModel
import pt.soldatro.legacy.utils.Utils
import search4.SearchCallback
import search4.SearchRemoteService
import timber.log.Timber

/**
 * The search routes. All four use the list-ads endpoint with caching off; they differ only in tag
 * and in the query parameters they add to the search parameters' query map.
 */
class NotificationListener : SearchRemoteService {

    private fun send(
        filterCallbacks: FilterCallbacks,
        tag: String,
        params: Map<String, List<String>>,
        responseListener: SearchCallback<SearchResultApiModel>
    ) {
        val request = Request2.Builder<SearchResultApiModel>()
            .setTag(tag)
            .setStrategy(ApiEndpoint.LIST_ADS)
            .addAllParams(java.util.TreeMap(params))
            .setCacheable(false)
            .setListener(responseListener)
            .build()
        filterCallbacks.enqueueRequest(request)
    }

    /**
     * The next page of results; with no page, the o parameter keeps what the search parameters
     * hold.
     */
    override fun searchByQuery(
        filterCallbacks: FilterCallbacks,
        query: String?,
        filterParameters: SearchParametersContainer?,
        responseListener: SearchCallback<SearchResultApiModel>
    ) {
        if (filterParameters == null) {
            Timber.tag(SEARCH_TAG).d("The search parameters are not set")
            return
        }
        val params = filterParameters.toQueryMap()
        if (query != null) {
            params[PAGE_PARAM] = Utils.value(query)
        }
        send(filterCallbacks, SEARCH_TAG, params, responseListener)
    }

    /**
     * The next page of the gallery: as searchByQuery, with gallery=true.
     */
    override fun searchByQueryPaged(
        filterCallbacks: FilterCallbacks,
        query: String?,
        filterParameters: SearchParametersContainer?,
        responseListener: SearchCallback<SearchResultApiModel>
    ) {
        if (filterParameters == null) {
            Timber.tag(GALLERY_TAG).d("The search parameters are not set")
            return
        }
        val params = filterParameters.toQueryMap()
        if (query != null) {
            params[PAGE_PARAM] = Utils.value(query)
        }
        params[GALLERY_PARAM] = Utils.value("true")
        send(filterCallbacks, GALLERY_TAG, params, responseListener)
    }

    /**
     * Only the result count: lim=0 replaces any limit the search parameters hold.
     */
    override fun searchByCategory(
        filterCallbacks: FilterCallbacks,
        filterParameters: SearchParametersContainer,
        responseListener: SearchCallback<SearchResultApiModel>
    ) {
        val params = filterParameters.toQueryMap()
        params[LIMIT_PARAM] = Utils.value("0")
        send(filterCallbacks, SEARCH_TAG, params, responseListener)
    }

    /**
     * Ads like the given one: at most regionId ads, the given ad left out.
     */
    override fun searchByRegion(
        filterCallbacks: FilterCallbacks,
        regionId: Int,
        filterParameters: SearchParametersContainer,
        query: String?,
        responseListener: SearchCallback<SearchResultApiModel>
    ) {
        val params = filterParameters.toQueryMap()
        params[LIMIT_PARAM] = Utils.value(regionId.toString())
        params[EXCLUDE_AD_ID_PARAM] = Utils.value(query)
        send(filterCallbacks, GALLERY_TAG, params, responseListener)
    }

    companion object {
        private const val SEARCH_TAG = "Search_Search"
        private const val GALLERY_TAG = "Search_SearchGallery"
        private const val PAGE_PARAM = "o"
        private const val GALLERY_PARAM = "gallery"
        private const val LIMIT_PARAM = "lim"
        private const val EXCLUDE_AD_ID_PARAM = "exclude_ad_id"
    }
}
