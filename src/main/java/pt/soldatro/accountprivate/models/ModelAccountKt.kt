/*
 * Converts an API account into ModelAccount. Plain fields are copied as they are. Location, shop,
 * statistics, subscription and ads status each pass through their own toModel converter, so the
 * result holds model types at every level. A change to a nested shape only needs its own converter
 * updated.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.AccountApiDTO
import pt.soldatro.global.core.models.toModelLocationIds

fun AccountApiDTO.toModelAccount() =
    ModelAccount(
        userID = userID,
        name = name,
        notifications = notifications,
        email = email,
        phone = phone,
        address = address,
        location = location.toModelLocationIds(),
        vatNumber = vatNumber,
        token = token,
        profileImage = profileImage,
        partnerId = partnerId,
        firstApprovedAd = firstApprovedAd,
        allowedCategories = allowedCategories,
        chatEnabled = chatEnabled,
        hasShop = hasShop,
        shop = shop.toModelAccountShop(),
        stats = stats.toModelAccountStatistics(),
        subscriptionStatus = subscriptionStatus.toModelAccountSubscription(),
        adsStatus = adsStatus.toModelAccountAdsStatus()
    )
