package account.api

import app.auth.LocationIds
import pt.soldatro.accountprivate.services.api.AccountStatisticsApiDTO
import pt.soldatro.accountprivate.services.api.AccountSubscriptionApiDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Transport representation of the account payload returned by backend services.
 */
@Serializable
@SerialName("pt.soldatro.accountprivate.services.api.AccountApiDTO")
class AccountDto(
    val userID: String,
    val name: String,
    val notifications: List<String>?,
    val email: String,
    val phone: String,
    val address: String,
    val location: LocationIds,
    val vatNumber: String,
    val token: String,
    val profileImage: String,
    val partnerId: String,
    val firstApprovedAd: String,
    val allowedCategories: List<String>,
    val chatEnabled: Boolean,
    val hasShop: Boolean,
    val shop: AccountShopApiDTO,
    val stats: AccountStatisticsApiDTO,
    val subscriptionStatus: AccountSubscriptionApiDTO,
    val adsStatus: AccountAdsStatusDto,
)
