/*
 * Maps each legacy search method onto one NotificationListener route, only reordering arguments.
 * Results reach the caller's SearchCallback through that route.
 */
package app.searchlegacy

import app.cache2.ServiceLocator
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.models.SearchResultApiModel
import search4.SearchCallback
import search4.SearchLegacyService

/**
 * Hands every search to the routes with the traffic manager that ServiceLocator holds at the time
 * of the call.
 */
class SearchLegacyServiceImpl(private val nav: NotificationListener) : SearchLegacyService {

    /**
     * Goes to searchByCategory, which sets lim to 0, so only the result count is requested.
     */
    override fun search(
        searchParameters: SearchParametersContainer,
        callback: SearchCallback<SearchResultApiModel>
    ) = nav.searchByCategory(ServiceLocator.getPrimaryRequestManager(), searchParameters, callback)

    /**
     * page is passed as searchByRegion's regionId, which that route sends as lim, and
     * extraParameter becomes exclude_ad_id.
     */
    override fun searchByPage(
        page: Int,
        searchParameters: SearchParametersContainer,
        extraParameter: String?,
        callback: SearchCallback<SearchResultApiModel>
    ) = nav.searchByRegion(ServiceLocator.getPrimaryRequestManager(), page, searchParameters, extraParameter, callback)

    /**
     * The keyword becomes the o parameter, with gallery=true. Null search parameters send nothing.
     */
    override fun searchByKeyword(
        searchQuery: String?,
        searchParameters: SearchParametersContainer?,
        callback: SearchCallback<SearchResultApiModel>
    ) = nav.searchByQueryPaged(ServiceLocator.getPrimaryRequestManager(), searchQuery, searchParameters, callback)

    /**
     * Like searchByKeyword but without gallery: location fills o when it is non-null.
     */
    override fun searchByLocation(
        location: String?,
        searchParameters: SearchParametersContainer?,
        callback: SearchCallback<SearchResultApiModel>
    ) = nav.searchByQuery(ServiceLocator.getPrimaryRequestManager(), location, searchParameters, callback)
}
