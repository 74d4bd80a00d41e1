/*
 * A geographic filter holding an optional radius and an optional polygon as API DTOs; either may
 * be null, and toModel converts them into ModelGeoSearch.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.backend.services.countycoordinates.api.ByRadiusApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.PointsApiDTO
import pt.soldatro.core.models.ModelGeoSearch
import pt.soldatro.legacy.models.DataModel

@Keep
interface GeoSearchDTO : DataModel {
    val byRadius: ByRadiusApiDTO?

    val byPolygon: PointsApiDTO?

    fun toModel(): ModelGeoSearch
}
