/*
 * Serializable per-status ad counts for an account, exposed through the AccountAdsStatusDTO
 * interface it implements.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable

import pt.soldatro.accountprivate.dtos.AccountAdsStatusDTO

@Serializable
class AccountAdsStatusApiDTO(
    override val disabled: Int,
    override val active: Int,
    override val refused: Int,
    override val inactive: Int
) : AccountAdsStatusDTO
