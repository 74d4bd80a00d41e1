/*
 * Implements the region repository by forwarding each call unchanged to
 * RegionCoordinatesDataService. It adds no caching, mapping or error handling, so any exception
 * from the service reaches the caller directly.
 */
package pt.soldatro.core.backend.repositories.mapregionrepository

import pt.soldatro.core.backend.services.countycoordinates.api.RegionCoordinatesApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.RegionAdsApiDTO
import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO
import pt.soldatro.core.backend.services.countycoordinates.RegionCoordinatesDataService

class MapRegionRepositoryImpl(
    private val regionService: RegionCoordinatesDataService
) : MapRegionRepository {

    /**
     * coordinatesOnly is passed straight through to getRegionAds, which decides what it changes.
     */
    override suspend fun searchRegionCoordinates(queryResult: ElasticSearchQueryDTO, coordinatesOnly: Boolean): RegionAdsApiDTO {
        return regionService.getRegionAds(queryResult, coordinatesOnly)
    }

    override suspend fun findRegion(district: String, county: String, parish: String): RegionCoordinatesApiDTO {
        return regionService.getCountyCoordinates(district, county, parish)
    }

    /**
     * A null from getElSearchQuery is returned as is.
     */
    override suspend fun searchRegions(query: String): ElasticSearchQueryDTO? {
        return regionService.getElSearchQuery(query)
    }
}
