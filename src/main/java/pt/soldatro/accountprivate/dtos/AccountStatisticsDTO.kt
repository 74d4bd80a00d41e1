/*
 * Repeats the same four-counter statistics shape for eight time windows, from yesterday up to the
 * all-time total, so every window is read and mapped the same way.
 */
package pt.soldatro.accountprivate.dtos

internal interface AccountStatisticsDTO {
    val total: AccountSingleStatisticsDTO
    val previousMonth: AccountSingleStatisticsDTO
    val currentMonth: AccountSingleStatisticsDTO
    val previousWeek: AccountSingleStatisticsDTO
    val currentWeek: AccountSingleStatisticsDTO
    val last90Days: AccountSingleStatisticsDTO
    val last30Days: AccountSingleStatisticsDTO
    val yesterday: AccountSingleStatisticsDTO
}
