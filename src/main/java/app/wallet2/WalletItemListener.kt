package app.wallet2

import pt.soldatro.core.models.ModelWalletDetail
import pt.soldatro.core.models.ModelWalletHistoryDetail

/**
 * Gets the clicks on the wallet's rows: a payment or invoice, or a history entry.
 */
interface WalletItemListener {
    fun onWalletDetailClick(detail: ModelWalletDetail)

    fun onHistoryDetailClick(detail: ModelWalletHistoryDetail)
}
