/*
 * Declares wallet operations: a checkout payment, the overview, payment history, pending payments
 * and invoices, each reporting through a Result callback instead of returning a value. History and
 * invoices take a preventCache flag. History, pending payments and invoices also take a
 * CoroutineScope supplied by the caller.
 */
package pt.soldatro.core.backend.repositories.wallet

import pt.soldatro.core.dtos.WalletOverviewDTO
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel
import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.dtos.WalletHistoryDTO
import pt.soldatro.core.dtos.WalletInvoiceDTO
import pt.soldatro.core.dtos.WalletPendingDTO
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

interface WalletRepository {
    /**
     * Sends a payment request for the user and reports the resulting checkout model.
     */
    fun tordaNex(
        userId: String,
        paymentRequestModel: TordaNexPaymentRequestModel,
        completion: (Result<TordaNexCheckoutApiModel>) -> Unit
    )
    fun getWalletDetails(userId: String, completion: (Result<WalletOverviewDTO>) -> Unit)
    fun getPaymentsHistory(
        userId: String,
        preventCache: Boolean,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletHistoryDTO>) -> Unit
    )
    fun getPendingPayments(
        userId: String,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletPendingDTO>) -> Unit
    )
    fun getInvoices(
        userId: String,
        preventCache: Boolean,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletInvoiceDTO>) -> Unit
    )
}
