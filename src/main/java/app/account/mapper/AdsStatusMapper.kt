package app.account.mapper

import account.api.AccountAdsStatusDto
import pt.soldatro.accountprivate.models.ModelAccountAdsStatus

fun AccountAdsStatusDto.toModel() = ModelAccountAdsStatus(
    disabled = disabled,
    active = active,
    refused = refused,
    inactive = inactive
)
