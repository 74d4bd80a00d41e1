/*
 * Credit history payload for WalletHistoryDTO; creditOverview becomes null when its key is missing
 * from the input.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.WalletHistoryDTO

@Serializable
class WalletHistoryApiDTO(
    val creditOverview: List<WalletHistoryDetailApiDTO>? = null,
) : WalletHistoryDTO
