package pt.soldatro.accountprivate.dtos

/**
 * Every category uses the same four counters from AccountSingleStatisticsDTO.
 */
internal interface AccountStatisticsDTO {
    val total: AccountSingleStatisticsDTO
    val products: AccountSingleStatisticsDTO
    val ads: AccountSingleStatisticsDTO
    val services: AccountSingleStatisticsDTO
    val deleted: AccountSingleStatisticsDTO
    val pending: AccountSingleStatisticsDTO
    val inactive: AccountSingleStatisticsDTO
    val totalFavorites: AccountSingleStatisticsDTO
}
