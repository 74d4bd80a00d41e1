package app.account.mapper

import account.api.AccountDto
import config2.LocationMapper
import pt.soldatro.accountprivate.models.ModelAccount

fun AccountDto.toModel() = ModelAccount(
    userID = userID,
    name = name,
    notificationsCount = notifications,
    email = email,
    phone = phone,
    address = address,
    locationIDs = LocationMapper.toLocationIds(location),
    vatNumber = vatNumber,
    token = token,
    profilePictureUrl = profileImage,
    partnerId = partnerId,
    firstApprovedAd = firstApprovedAd,
    allowedCategories = allowedCategories,
    isChatEnabled = chatEnabled,
    hasShop = hasShop,
    shop = this.shop.toModel(),
    stats = this.stats.toModel(),
    subscriptionStatus = this.subscriptionStatus.toModel(),
    adsLifecycleStatus = this.adsStatus.toModel()
)
