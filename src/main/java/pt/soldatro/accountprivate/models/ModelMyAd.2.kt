package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.MyAdApiDTO
import pt.soldatro.global.core.models.toModelLocation
import pt.soldatro.global.core.models.toModelMyAdCategory

/**
 * Category, location and statistics go through their own mappers, and location becomes a full
 * ModelLocation, not ids. Other fields are copied by name.
 */
public fun MyAdApiDTO.toModelMyAd() : ModelMyAd {
    return ModelMyAd(
        adId = adId,
        subject = subject,
        status = status,
        price = price,
        email = email,
        phone = phone,
        url = url,
        deleteId = deleteId,
        listId = listId,
        externalAdId = externalAdId,
        externalGroupId = externalGroupId,
        imageUrl = imageUrl,
        notice = notice,
        listTime = listTime,
        category = category.toModelMyAdCategory(),
        location = location.toModelLocation(),
        adStats = adStats.toModelAccountStatistics()
    )
}
