package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.MyAdDetailsApiDTO
import pt.soldatro.global.core.models.toModelLocationIds

/**
 * Keys of parameters are kept as they are; null values stay null and only non-null values go
 * through their own mapper.
 */
public fun MyAdDetailsApiDTO.toModelMyAdDetails() : ModelMyAdDetails {
    return ModelMyAdDetails(
        adId = adId,
        author = author.toModelMyAdDetailsAuthor(),
        subject = subject,
        status = status,
        price = price,
        url = url,
        views = views,
        listTime = listTime,
        email = email,
        phone = phone,
        listId = listId,
        deleteId = deleteId,
        imageUrls = imageUrls,
        tags = tags,
        location = location.toModelLocationIds(),
        partner = partner.toModelMyAdDetailsPartner(),
        parameters = parameters.mapValues { it.value?.toModelMyAdsParametersValue() },
    )
}
