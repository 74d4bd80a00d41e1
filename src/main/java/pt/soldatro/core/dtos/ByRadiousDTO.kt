/*
 * A centre point and a radius held as a whole number, turned into ModelByRadious by toModel.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO
import pt.soldatro.core.models.ModelByRadious
import pt.soldatro.legacy.models.DataModel

@Keep
interface ByRadiousDTO : DataModel {
    /**
     * Nullable, unlike radiusKM, so toModel has to cope with a missing centre.
     */
    val location: CoordinatesApiDTO?

    val radiusKM: Int

    fun toModel(): ModelByRadious
}
