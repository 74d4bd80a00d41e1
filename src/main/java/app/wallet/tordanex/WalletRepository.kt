/*
 * Wallet calls that report through a completion taking a Kotlin Result instead of suspending.
 * checkout and fetchOverview take only their inputs, while the history, invoice and pending
 * fetches also take a CoroutineScope from the caller.
 */
package app.wallet.tordanex

import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.dtos.WalletHistoryDTO
import pt.soldatro.core.dtos.WalletInvoiceDTO
import pt.soldatro.core.dtos.WalletOverviewDTO
import pt.soldatro.core.dtos.WalletPendingDTO
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel

interface WalletRepository {
    /**
     * Its Result carries a non-null model, unlike the fetch methods, whose success value may be
     * null.
     */
    fun checkout(
        userId: String,
        paymentRequestModel: TordaNexPaymentRequestModel,
        completion: (Result<TordaNexCheckoutApiModel>) -> Unit
    )

    fun fetchOverview(userId: String, completion: (Result<WalletOverviewDTO?>) -> Unit)

    /**
     * History and invoice share this signature and both take forceReload; fetchPending has no such
     * flag.
     */
    fun fetchHistory(
        userId: String,
        forceReload: Boolean,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletHistoryDTO?>) -> Unit
    )

    fun fetchInvoice(
        userId: String,
        forceReload: Boolean,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletInvoiceDTO?>) -> Unit
    )

    fun fetchPending(
        userId: String,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletPendingDTO?>) -> Unit
    )
}
