package app.account.mapper

import account.api.AccountShopBusinessHoursApiDTO
import pt.soldatro.accountprivate.models.ModelAccountShopBusinessHours

fun AccountShopBusinessHoursApiDTO.toModel(): ModelAccountShopBusinessHours =
    ModelAccountShopBusinessHours(
        day = day,
        openingHours = openingHours,
        closingHours = closingHours
    )
