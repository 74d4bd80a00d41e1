/*
 * Declares the wallet operations as callback-based calls keyed by a user id. One pays coins with a
 * payment request, and the others fetch the wallet overview, invoices, payment history and pending
 * payments. No method returns a value: each reports its outcome through a Result handed to its
 * completion.
 */
package pt.soldatro.core.backend.services.wallet

import pt.soldatro.core.dtos.WalletHistoryDTO
import pt.soldatro.core.dtos.WalletInvoiceDTO
import pt.soldatro.core.dtos.WalletOverviewDTO
import pt.soldatro.core.dtos.WalletPendingDTO
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel

interface WalletDataService {

    fun payCoins(
        userId: String,
        paymentRequestModel: TordaNexPaymentRequestModel,
        completion: (Result<TordaNexCheckoutApiModel>) -> Unit
    )

    fun getWalletOverview(
        userId: String,
        completion: (Result<WalletOverviewDTO>) -> Unit
    )

    fun getInvoices(
        userId: String,
        completion: (Result<WalletInvoiceDTO>) -> Unit
    )

    fun getPaymentsHistory(
        userId: String,
        completion: (Result<WalletHistoryDTO>) -> Unit
    )

    fun getPendingPayments(
        userId: String,
        completion: (Result<WalletPendingDTO>) -> Unit
    )
}
