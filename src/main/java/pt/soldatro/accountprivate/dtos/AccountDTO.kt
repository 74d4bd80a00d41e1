/*
 * Describes the account payload: identity and contact data, location ids, and nested shop,
 * statistics, subscription and ads-status objects. Only notifications and vatNumber are nullable,
 * so every other field must be present.
 */
package pt.soldatro.accountprivate.dtos

import pt.soldatro.global.core.dtos.LocationIdsDTO

internal interface AccountDTO {
    val userID: String
    val name: String
    val notifications: List<String>?
    val email: String
    val phone: String
    val address: String
    val location: LocationIdsDTO
    val vatNumber: String?
    val token: String
    val profileImage: String
    val partnerId: String
    val firstApprovedAd: String
    val allowedCategories: List<String>
    val chatEnabled: Boolean
    val hasShop: Boolean
    val shop: AccountShopDTO
    val stats: AccountStatisticsDTO
    val subscriptionStatus: AccountSubscriptionDTO
    val adsStatus: AccountAdsStatusDTO
}
