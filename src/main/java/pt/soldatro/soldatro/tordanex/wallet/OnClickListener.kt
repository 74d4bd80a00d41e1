/*
 * Declares the two callbacks that wallet rows use to report a tap on a payment or on a history
 * entry.
 */
package pt.soldatro.soldatro.tordanex.wallet

import pt.soldatro.core.models.ModelWalletDetail
import pt.soldatro.core.models.ModelWalletHistoryDetail

interface OnClickListener {
    fun onPaymentClick(payment: ModelWalletDetail)
    fun onHistoryDetailClick(history: ModelWalletHistoryDetail)
}
