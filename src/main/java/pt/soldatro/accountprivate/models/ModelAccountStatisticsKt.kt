/*
 * Converts API statistics by calling the single-window converter once for each time window, eight
 * calls in all. As a result, every window in ModelAccountStatistics carries the same four
 * counters, and adding a window needs another line here.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.AccountStatisticsApiDTO

fun AccountStatisticsApiDTO.toModelAccountStatistics() =
    ModelAccountStatistics(
        total = total.toModelAccountSingleStatistics(),
        previousMonth = previousMonth.toModelAccountSingleStatistics(),
        currentMonth = currentMonth.toModelAccountSingleStatistics(),
        previousWeek = previousWeek.toModelAccountSingleStatistics(),
        currentWeek = currentWeek.toModelAccountSingleStatistics(),
        last90Days = last90Days.toModelAccountSingleStatistics(),
        last30Days = last30Days.toModelAccountSingleStatistics(),
        yesterday = yesterday.toModelAccountSingleStatistics(),
    )
