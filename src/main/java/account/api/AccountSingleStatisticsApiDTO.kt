/*
 * Serializable set of four required counters: page views, ad replies, phone views and favourites.
 */
package account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pt.soldatro.accountprivate.services.api.AccountSingleStatisticsApiDTO")
class AccountSingleStatisticsApiDTO(
    val pageViews: Int,
    val adReplies: Int,
    val phoneViews : Int,
    val favourites: Int
)
