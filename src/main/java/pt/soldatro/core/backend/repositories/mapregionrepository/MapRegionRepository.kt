package pt.soldatro.core.backend.repositories.mapregionrepository

import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO

/**
 * Region lookups. Every result is returned untyped as Any, so callers must cast it to the shape
 * they expect.
 */
interface MapRegionRepository {
    suspend fun searchRegionCoordinates(queryResult: ElasticSearchQueryDTO, coordinatesOnly: Boolean): Any
    suspend fun findRegion(district: String, county: String, parish: String): Any
    suspend fun searchRegions(query: String): Any
}
