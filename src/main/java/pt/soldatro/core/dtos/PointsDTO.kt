/*
 * A list of coordinates, turned into ModelPoints by toModel.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO
import pt.soldatro.core.models.ModelPoints
import pt.soldatro.legacy.models.DataModel

@Keep
interface PointsDTO : DataModel {
    /**
     * Declared var, so the list can be replaced after the object is built, and it may be null.
     */
    var points: List<CoordinatesApiDTO>?

    fun toModel(): ModelPoints
}
