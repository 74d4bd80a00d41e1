package app.account.mapper

import account.api.AccountShopApiDTO
import pt.soldatro.accountprivate.models.ModelAccountShop

fun AccountShopApiDTO.toModel(): ModelAccountShop =
    ModelAccountShop(
        name = name,
        description = description,
        address = address,
        website = website,
        shopUrl = shopUrl,
        contacts = this.phones?.map { it.toModel() },
        openHours = this.businessHours?.map { it.toModel() },
        logo = shopImage,
    )
