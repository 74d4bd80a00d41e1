package app.account.mapper

import account.api.AccountStatisticsApiDTO
import pt.soldatro.accountprivate.models.ModelAccountStatistics

fun AccountStatisticsApiDTO.toModel() = ModelAccountStatistics(
    total = total.toModel(),
    previousMonth = previousMonth.toModel(),
    currentMonth = currentMonth.toModel(),
    previousWeek = previousWeek.toModel(),
    currentWeek = currentWeek.toModel(),
    last90Days = last90Days.toModel(),
    last30Days = last30Days.toModel(),
    yesterday = yesterday.toModel()
)
