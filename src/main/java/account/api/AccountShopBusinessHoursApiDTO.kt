/*
 * One day's opening and closing times, kept as unparsed strings, with the day as a plain integer.
 */
package account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pt.soldatro.accountprivate.services.api.AccountShopBusinessHoursApiDTO")
class AccountShopBusinessHoursApiDTO (
    val day: Int,
    val openingHours: String,
    val closingHours: String,
)
