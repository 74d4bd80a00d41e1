package app.account.mapper

import account.api.AccountPhoneApiDTO
import pt.soldatro.accountprivate.models.ModelPhone

fun AccountPhoneApiDTO.toModel(): ModelPhone = ModelPhone(
    phoneType = name,
    phoneNumber = phone,
    country = type
)
