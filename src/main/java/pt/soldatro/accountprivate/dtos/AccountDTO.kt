package pt.soldatro.accountprivate.dtos

/**
 * Only vatNumber may be null; every other member must be supplied.
 */
internal interface AccountDTO {
    val userId: String
    val name: String
    val notifications: Int
    val email: String
    val phone: String
    val address: String
    /**
     * Location is given as a LocationIdsDTO, not as a single value.
     */
    val location: LocationIdsDTO
    val vatNumber: String?
    val token: String
    val profileImage: String
    val partnerId: Int
    val firstApprovedAd: Int
    val allowedCategories: Int
    val chatEnabled: Int
    val hasShop: Int
    val shop: AccountShopDTO
    val stats: AccountStatisticsDTO
    val subscriptionStatus: AccountSubscriptionDTO
    val adsStatus: AccountAdsStatusDTO
}
