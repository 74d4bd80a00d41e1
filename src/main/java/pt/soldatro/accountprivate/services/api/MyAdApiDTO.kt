package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.global.core.dtos.LocationDTO
import pt.soldatro.global.core.dtos.MyAdCategoryDTO

/**
 * One ad of the partner's entries list.
 */
@Serializable
class MyAdApiDTO(
    val adID: Int,
    val subject: String,
    val status: String,
    val price: Double,
    val email: String,
    val phone: String,
    val url: String? = null,
    val deleteID: String,
    val listID: String,
    val externalAdID: String,
    val externalGroupID: String,
    val imageURL: String? = null,
    val notice: String? = null,
    val listTime: String,
    val category: MyAdCategoryDTO,
    val location: LocationDTO,
    val adStats: AccountStatisticsApiDTO
)
