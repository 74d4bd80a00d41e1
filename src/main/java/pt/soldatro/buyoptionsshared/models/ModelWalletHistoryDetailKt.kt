/*
 * Copies a wallet history entry from its API object field by field, with no defaults or
 * reformatting applied.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.WalletHistoryDetailApiDTO

fun WalletHistoryDetailApiDTO.toModelWalletHistoryDetail(): ModelWalletHistoryDetail {
    return ModelWalletHistoryDetail(
        date = date,
        value = value,
        accumulate = accumulate,
        description = description,
        items = items)
}
