/*
 * A region's id, caption and centre, all non-null, plus an optional poly list of coordinates, all
 * turned into ModelRegionCoordinates by toModel.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO
import pt.soldatro.core.models.ModelRegionCoordinates
import pt.soldatro.legacy.models.DataModel

@Keep
interface RegionParametersDTO : DataModel {
    val id: Int

    val caption: String

    val center: CoordinatesApiDTO

    val poly: List<CoordinatesApiDTO>?

    fun toModel(): ModelRegionCoordinates
}
