/*
 * Describes one map ad search: the query, up to 40 results by default, and an optional radius and
 * polygon. The code does not check that only one area is set.
 */
package pt.soldatro.core.models

import pt.soldatro.core.backend.services.countycoordinates.api.ByRadiusApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO

class ModelMapAdsDebounce(
    val query: String,
    val coordinatesOnly: Boolean,
    val queryChanged: Boolean,
    val limit: Int = 40,
    val byRadius: ByRadiusApiDTO? = null,
    val byPolygon: List<CoordinatesApiDTO>? = null
) {
}
