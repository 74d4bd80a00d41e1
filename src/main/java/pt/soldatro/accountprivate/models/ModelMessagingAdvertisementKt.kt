/*
 * Builds a ModelMessagingAdvertisement by passing the API ad's nine fields straight through by
 * name, with no conversion or defaults.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.MessagingAdvertisementApiDTO

fun MessagingAdvertisementApiDTO.toModelMessagingAdvertisement() =
    ModelMessagingAdvertisement(
        id = id,
        subject = subject,
        image = image,
        url = url,
        price = price,
        userId = userId,
        categoryIds = categoryIds,
        companyAd = companyAd,
        userType = userType,
    )
