/*
 * Holds one account's data as an AccountDTO that kotlinx.serialization can encode and decode, with
 * shop, statistics, subscription and ad status carried as nested API DTO objects.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.AccountDTO
import pt.soldatro.global.core.dtos.LocationIdsDTO

/**
 * The serializer is built from the constructor properties, so every nested type must be
 * serializable too. No property has a default and only notifications is nullable, so with default
 * Json settings decoding fails if any key is missing.
 */
@Serializable
class AccountApiDTO(
    override val userID: String,
    override val name: String,
    override val notifications: List<String>?,
    override val email: String,
    override val phone: String,
    override val address: String,
    override val location: LocationIdsDTO,
    override val vatNumber: String,
    override val token: String,
    override val profileImage: String,
    override val partnerId: String,
    override val firstApprovedAd: String,
    override val allowedCategories: List<String>,
    override val chatEnabled: Boolean,
    override val hasShop: Boolean,
    override val shop: AccountShopApiDTO,
    override val stats: AccountStatisticsApiDTO,
    override val subscriptionStatus: AccountSubscriptionApiDTO,
    override val adsStatus: AccountAdsStatusApiDTO,
): AccountDTO
