/*
 * Serializable wallet overview whose coins object has no default, so decoding requires it.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.WalletOverviewDTO

@Serializable
class WalletOverviewApiDTO(
    override val coins: WalletOverviewCoinsApiDTO
) : WalletOverviewDTO
