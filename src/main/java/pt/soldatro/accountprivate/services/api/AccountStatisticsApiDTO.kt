/*
 * Serializable holder for account statistics over eight time windows, from the all-time total to
 * yesterday, each given as an AccountSingleStatisticsApiDTO and exposed through the
 * AccountStatisticsDTO interface.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.AccountStatisticsDTO

@Serializable
public class AccountStatisticsApiDTO(
    override val total: AccountSingleStatisticsApiDTO,
    override val previousMonth: AccountSingleStatisticsApiDTO,
    override val currentMonth: AccountSingleStatisticsApiDTO,
    override val previousWeek: AccountSingleStatisticsApiDTO,
    override val currentWeek: AccountSingleStatisticsApiDTO,
    override val last90Days: AccountSingleStatisticsApiDTO,
    override val last30Days: AccountSingleStatisticsApiDTO,
    override val yesterday: AccountSingleStatisticsApiDTO
) : AccountStatisticsDTO {
    /**
     * The empty companion object lets other code declare extension functions on
     * AccountStatisticsApiDTO.Companion.
     */
    public companion object {}
}
