package pt.soldatro.accountprivate.dtos

import kotlinx.serialization.ExperimentalSerializationApi

/**
 * This interface is public, unlike the other DTOs, and callers must opt in to experimental
 * serialization.
 */
@ExperimentalSerializationApi
interface MyAdDetailsDTO {
    val adId: Int
    val subject: String
    val status: String
    val price: Double
    val email: String
    val phone: String
    val url: String?
    val deleteId: String
    val listId: String
    val externalAdId: String
    val externalGroupId: String
    val imageUrl: String?
    val listTime: String
    val category: MyAdDetailsCategoryDTO
    val location: MyAdsLocationDTO
    val locationRef: String?
    val paymentProductRef: String?
    val expirationDate: String?
    val notice: String?
    val dateDescription: String?
    val adGrouping: Int
    val warranty: Int
    val changePrice: Int
    val deliveryMethod: Int
    val eventCategory: String?
    val adListCount: Int
    val phoneHideStatus: Int
    val phoneUnifiedStatus: Int
    val categoryPriceTypeId: Int
    val categoryCategoryPriceId: Int
    val categoryProductId: Int
    val tradeDeadline: String?
    val paymentMethod: MutableList<String>
    val paymentStatus: String
    val paymentTime: Int
    val listingProductList: MutableList<String>
    /**
     * Extra data is keyed by Int.
     */
    val extraData: MutableMap<Int, ExtraDataKeyValueDTO>
    val stats: AccountSingleStatisticsDTO
}
