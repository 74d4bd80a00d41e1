/*
 * Builds ModelWalletHistory from the API object by converting each credit overview entry in order;
 * a null list gives an empty history instead of failing.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.WalletHistoryApiDTO
import pt.soldatro.tordanex.services.api.WalletHistoryDetailApiDTO

fun WalletHistoryApiDTO.toModelWalletHistory(): ModelWalletHistory {

    val creditOverview: List<ModelWalletHistoryDetail> =
        creditOverview
            ?.map(WalletHistoryDetailApiDTO::toModelWalletHistoryDetail)
            ?: emptyList()

    return ModelWalletHistory(creditOverview = creditOverview)
}
