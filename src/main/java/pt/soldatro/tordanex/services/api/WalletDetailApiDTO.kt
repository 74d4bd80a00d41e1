/*
 * Wallet detail payload decoded with kotlinx.serialization, implementing WalletDetailDTO.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.WalletDetailDTO

/**
 * Every field defaults to null, so any of these keys may be missing from the input; only
 * paymentMethod can be reassigned after decoding.
 */
@Serializable
class WalletDetailApiDTO (
    val header: TordaNexHeaderApiDTO? = null,
    val params: TordaNexParamsApiDTO? = null,
    val items: List<TordaNexItemsApiDTO>? = null,
    var paymentMethod: String? = null,
): WalletDetailDTO
