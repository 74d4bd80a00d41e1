/*
 * Describes three ways to request map ads: by a polygon of coordinates, by a centre point and
 * zoom, or by a region query result.
 */
package pt.soldatro.core.models

import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO
import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO

sealed class RequestMapAdsType{
    class ByPolygonMapAds(
        val query: String,
        val coordinatesOnly: Boolean,
        val limit: Int = 40,
        val byPolygon: List<CoordinatesApiDTO>? = null
    ): RequestMapAdsType()

    class ByRadiusMapAds(
        val query: String,
        val queryChanged: Boolean,
        val lat: Double,
        val lon: Double,
        val zoom: Double
    ): RequestMapAdsType()

    class ByRegionMapAds(
        val queryResult: ElasticSearchQueryDTO,
        val coordinatesOnly: Boolean,
        val clickLat: Double? = 0.0,
        val clickLon: Double? = 0.0
    ): RequestMapAdsType()
}
