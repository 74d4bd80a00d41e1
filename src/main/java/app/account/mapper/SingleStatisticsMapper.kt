package app.account.mapper

import account.api.AccountSingleStatisticsApiDTO
import pt.soldatro.accountprivate.models.ModelAccountSingleStatistics

fun AccountSingleStatisticsApiDTO.toModel() = ModelAccountSingleStatistics(
    pageViews = pageViews,
    adReplies = adReplies,
    phoneViews = phoneViews,
    favourites = favourites
)
