/*
 * Copies the day and both optional times into ModelAccountShopBusinessHours, and a null time stays
 * null.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.AccountShopBusinessHoursApiDTO

fun AccountShopBusinessHoursApiDTO.toModelAccountShopBusinessHours() =
    ModelAccountShopBusinessHours(
        day = day,
        openingHours = openingHours,
        closingHours = closingHours,
    )
