/*
 * A non-null latitude and longitude pair, converted by toModel into ModelAdCoordinates.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelAdCoordinates
import pt.soldatro.legacy.models.DataModel

@Keep
interface RegionCoordinatesDTO : DataModel {
    val lat: Double

    val lon: Double

    fun toModel(): ModelAdCoordinates
}
