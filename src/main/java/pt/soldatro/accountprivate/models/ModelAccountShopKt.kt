/*
 * Converts an API shop into ModelAccountShop and maps each phone and business-hours entry through
 * its converter. A null list stays null rather than becoming empty.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.AccountShopApiDTO

fun AccountShopApiDTO.toModelAccountShop() =
    ModelAccountShop(
        name = name,
        description = description,
        address = address,
        website = website,
        shopUrl = shopUrl,
        phones = phones?.let { phones -> phones.map { it.toModelPhone() } },
        businessHours = businessHours?.let { businessHours -> businessHours.map { it.toModelAccountShopBusinessHours() } },
        shopImage = shopImage
    )
