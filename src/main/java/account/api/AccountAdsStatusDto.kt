package account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Counts of ads by status as reported within account payload.
 */
@Serializable
@SerialName("pt.soldatro.accountprivate.services.api.AccountAdsStatusApiDTO")
class AccountAdsStatusDto(val disabled: Int, val active: Int, val refused: Int, val inactive: Int)
