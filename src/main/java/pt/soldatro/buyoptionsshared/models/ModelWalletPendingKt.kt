/*
 * Builds ModelWalletPending by converting every pending payment with toModelWalletDetail, so each
 * payment gets that function's null fallbacks; a missing list becomes empty.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.WalletDetailApiDTO
import pt.soldatro.tordanex.services.api.WalletPendingApiDTO

fun WalletPendingApiDTO.toModelWalletPending(): ModelWalletPending {

    val pendingPayments: List<ModelWalletDetail> =
        pendingPayments
            ?.map(WalletDetailApiDTO::toModelWalletDetail)
            ?: emptyList()

    return ModelWalletPending(pendingPayments = pendingPayments)
}
