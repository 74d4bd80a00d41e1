/*
 * Declares suspending region lookups. A free-text query resolves to an Elasticsearch query object,
 * which then drives the ad or coordinate search; a region's coordinates can also be found from its
 * district, county and parish.
 */
package pt.soldatro.core.backend.repositories.mapregionrepository

import pt.soldatro.core.backend.services.countycoordinates.api.RegionCoordinatesApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.RegionAdsApiDTO
import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO

/**
 * Region lookups.
 */
interface MapRegionRepository {
    suspend fun searchRegionCoordinates(queryResult: ElasticSearchQueryDTO, coordinatesOnly: Boolean): RegionAdsApiDTO
    suspend fun findRegion(district: String, county: String, parish: String): RegionCoordinatesApiDTO
    /**
     * The result is nullable, so callers must handle a missing query before passing it to
     * searchRegionCoordinates.
     */
    suspend fun searchRegions(query: String): ElasticSearchQueryDTO?
}
