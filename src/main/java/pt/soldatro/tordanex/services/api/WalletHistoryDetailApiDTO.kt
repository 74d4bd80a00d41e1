/*
 * One credit history entry for WalletHistoryDetailDTO, with value and accumulate kept as text
 * rather than numbers.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.WalletHistoryDetailDTO

/**
 * Only items may be missing; if date, value, accumulate or description is missing, decoding fails.
 */
@Serializable
class WalletHistoryDetailApiDTO(
    val date: String,
    val value: String,
    val accumulate: String,
    val description: String,
    val items: String? = null,
) : WalletHistoryDetailDTO
