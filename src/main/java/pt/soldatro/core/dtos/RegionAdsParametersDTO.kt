/*
 * A list of ads with next_page text, per-key counts and coordinates, turned into ModelRegionAds by
 * toModel.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO
import pt.soldatro.core.models.ModelRegionAds
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.DataModel

@Keep
interface RegionAdsParametersDTO : DataModel {
    val list_ads: List<AdDetailsApiModel>?

    val next_page: String?

    val counter_map: Map<String, Int>

    val coordinates: List<CoordinatesApiDTO>?

    fun toModel(): ModelRegionAds
}
