/*
 * Serializable pending-payments payload whose list is null, not empty, when the field is omitted.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.WalletPendingDTO

@Serializable
class WalletPendingApiDTO(
    override val pendingPayments: List<WalletDetailApiDTO>? = null
) : WalletPendingDTO
