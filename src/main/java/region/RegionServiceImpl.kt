/*
 * Implements RegionService by handing each call to RegionSearchApi: a base query goes to
 * buildSearchQuery, three region ids go to fetchRegionCoordinates, and a query with a flag goes to
 * fetchRegionAds. Each suspends until the API returns, and whatever the API throws reaches the
 * caller.
 */
package region

import app.soldenia.RegionSearchApi
import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO
import pt.soldatro.core.backend.services.countycoordinates.api.RegionAdsApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.RegionCoordinatesApiDTO

/**
 * Each method passes its arguments unchanged to the region search API. No caching or mapping
 * happens here.
 */
class RegionServiceImpl(
    private val redirectionResolver: RegionSearchApi
) : RegionService {

    override suspend fun buildCountyQuery(baseQuery: String): ElasticSearchQueryDTO =
        redirectionResolver.buildSearchQuery(baseQuery)

    /**
     * Fetches coordinates through the API; no parameters are built here.
     */
    override suspend fun buildRegionParameters(
        visibleRegionId: Int,
        visibleRegionParentId: Int,
        visibleRegionChildrenId: Int
    ): RegionCoordinatesApiDTO =
        redirectionResolver.fetchRegionCoordinates(visibleRegionId, visibleRegionParentId, visibleRegionChildrenId)

    override suspend fun buildRegionAdsParameters(
        countyQueryDTO: ElasticSearchQueryDTO,
        shouldShowRegion: Boolean
    ): RegionAdsApiDTO =
        redirectionResolver.fetchRegionAds(countyQueryDTO, shouldShowRegion)
}
