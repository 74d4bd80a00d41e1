/*
 * Declares suspending lookups for region ads, region coordinates and converted search queries,
 * which AdsMapApiDataService serves over the network.
 */
package pt.soldatro.core.backend.services.countycoordinates

import pt.soldatro.core.backend.services.countycoordinates.api.RegionAdsApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.RegionCoordinatesApiDTO

interface RegionCoordinatesDataService {

    suspend fun getRegionAds(queryResult: ElasticSearchQueryDTO?, coordinatesOnly: Boolean): RegionAdsApiDTO

    /**
     * AdsMapApiDataService picks the endpoint from the most specific non-null name: parish, then
     * county, then district.
     */
    suspend fun getCountyCoordinates(district: String?, county: String?, parish: String?): RegionCoordinatesApiDTO

    suspend fun getElSearchQuery(query: String): ElasticSearchQueryDTO?

}
