/*
 * Holds every filter of a map search in one interface: ids and Gte/Lte pairs as Int, text fields
 * as nullable String, switches as Boolean, and an optional geoSearch. toModel turns the whole set
 * into ModelElSearchMapParameters.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.backend.services.countycoordinates.api.GeoSearchApiDTO
import pt.soldatro.core.models.ModelElSearchMapParameters
import pt.soldatro.legacy.models.DataModel

@Keep
interface ElSearchMapParametersDTO : DataModel {
    /**
     * The Int fields cannot be null, so a filter that is not set still has to carry some Int
     * value.
     */
    val accommodationType: Int

    val adType: String?

    val animalAge: Int

    val animalBreed: Int

    val animalGender: Int

    val animalSizeGte: Int

    val animalSizeLte: Int

    val area: String?

    val areaGte: Int

    val areaLte: Int

    val bedsGte: Int

    val bedsLte: Int

    val brand: Int

    val category: String?

    val color: Int

    val constructionYearGte: Int

    val constructionYearLte: Int

    val cubicCentimetersGte: Int

    val cubicCentimetersLte: Int

    /**
     * The only nullable Int here, so this filter alone can be left as null.
     */
    val energyRating: Int?

    val externalSource: String?

    val fuel: Int

    val gearbox: Int

    val generalAdTags: String?

    val limit: Int

    val matchAllWords: Boolean

    val matchPhrase: Boolean

    val mileageGte: Int

    val mileageLte: Int

    val model: Int

    val notCategory: String?

    val notListID: Int

    val notPartnerID: String?

    val powerGte: Int

    val powerLte: Int

    val priceGte: Int

    val priceLte: Int

    val regYearGte: Int

    val regYearLte: Int

    val region: String?

    val scroll: String?

    val seatsGte: Int

    val seatsLte: Int

    val sortBy: String?

    val subArea: String?

    val textQuery: String?

    val typologyGtr: Int

    val typologyLte: Int

    val usableAreaGte: Int

    val usableAreaLte: Int

    val userID: String?

    val vacationType: Int

    val partNumber: String?

    val titleSearch: Boolean

    val withImagesOnly: Boolean

    val withVtourOnly: Boolean

    val withVideoOnly: Boolean

    /**
     * Null leaves the search without a GeoSearchApiDTO.
     */
    val geoSearch: GeoSearchApiDTO?

    fun toModel(): ModelElSearchMapParameters
}
