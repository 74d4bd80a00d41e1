/*
 * Wraps WalletDataService, passing payments and the overview straight through. Pending payments
 * and invoices are enriched with pack labels and payment-method names from AssetsRepository.
 * History and invoices are stored in fields on this instance, so a later call may be answered from
 * them while a refetch refreshes them. Pending payments are not stored: each call makes the data
 * request, then an assets request on success.
 */
package pt.soldatro.core.backend.repositories.wallet

import pt.soldatro.core.dtos.WalletOverviewDTO
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel
import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.repositories.assets.AssetsRepository
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO
import pt.soldatro.core.backend.services.wallet.WalletDataService
import pt.soldatro.core.dtos.WalletHistoryDTO
import pt.soldatro.core.dtos.WalletInvoiceDTO
import pt.soldatro.core.dtos.WalletPendingDTO
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

class WalletRepositoryImpl(
    private val assetsRepository: AssetsRepository,
    private val walletDataService: WalletDataService
) : WalletRepository {

    /**
     * Last successful history response; null until the first fetch succeeds, then only replaced.
     */
    private var paymentsHistory: WalletHistoryDTO? = null
    /**
     * Holds invoices after enrichment, so a cached answer already carries labels and
     * payment-method names.
     */
    private var invoices: WalletInvoiceDTO? = null

    /**
     * Changes the given DTO in place and returns that same object. packLabel is looked up by
     * orderType and stays null when missing. paymentMethod is looked up by the header's
     * paymentType and falls back to an empty string.
     */
    private fun enrichInvoicesWithAssets(invoices: WalletInvoiceDTO, assets: TordaNexAssetsApiDTO): WalletInvoiceDTO {
        invoices.previousPayments?.forEach {
            it.items?.forEach { item -> item.packLabel = assets.packShortNames?.get(item.orderType) }
            it.paymentMethod = assets.payMethods?.get(it.header?.paymentType) ?: ""
        }
        return invoices
    }

    /**
     * Same in-place lookups as for invoices, applied to pending payments.
     */
    private fun enrichPendingPaymentsWithAssets(pendingPayments: WalletPendingDTO, assets: TordaNexAssetsApiDTO): WalletPendingDTO {
        pendingPayments.pendingPayments?.forEach {
            it.items?.forEach { item -> item.packLabel = assets.packShortNames?.get(item.orderType) }
            it.paymentMethod = assets.payMethods?.get(it.header?.paymentType) ?: ""
        }
        return pendingPayments
    }

    override fun tordaNex(userId: String, paymentRequestModel: TordaNexPaymentRequestModel, completion: (Result<TordaNexCheckoutApiModel>) -> Unit) {
        return walletDataService.payCoins(userId = userId, paymentRequestModel = paymentRequestModel, completion = completion)
    }
    override fun getWalletDetails(userId: String, completion: (Result<WalletOverviewDTO>) -> Unit) {
        return walletDataService.getWalletOverview(userId = userId, completion = completion)
    }

    override fun getPaymentsHistory(
        userId: String,
        preventCache: Boolean,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletHistoryDTO>) -> Unit
    ) {
        // The cached value is delivered right away; the fresh one only when no cached value was delivered
        val deliveredFromCache = paymentsHistory != null && !preventCache
        // Example: the first call finds the field null, so the fetched result or error reaches the
        // caller. A second call with preventCache false gets the stored value at once and no
        // further callback.
        if (deliveredFromCache) completion(Result.success(paymentsHistory!!))
        // The field is overwritten on every successful fetch, even when preventCache is true.
        walletDataService.getPaymentsHistory(userId = userId) {
            if (it.isSuccess) {
                it.getOrThrow().let { paymentsHistoryResponse ->
                    paymentsHistory = paymentsHistoryResponse
                    if (!deliveredFromCache) {
                        completion(Result.success(paymentsHistoryResponse))
                    }
                }
            }
            // A failure is reported only when no cached success was delivered.
            it.exceptionOrNull()?.takeIf { !deliveredFromCache }?.let { throwable ->
                completion(Result.failure(throwable))
            }
        }
    }

    override fun getPendingPayments(userId: String, coroutineScope: CoroutineScope, completion: (Result<WalletPendingDTO>) -> Unit) {
        walletDataService.getPendingPayments(userId = userId) {
            if (it.isSuccess) {
                val pendingPayments =  it.getOrThrow()
                // Pending payments are delivered only after enrichment. If the assets request
                // fails, the caller gets that failure instead of the unenriched list.
                assetsRepository.requestTordaNexAssets(userId = userId, coroutineScope = coroutineScope) { assets ->
                    if (assets.isSuccess) {
                        val response = enrichPendingPaymentsWithAssets(pendingPayments, assets.getOrThrow())
                        completion(Result.success(response))
                    }
                    assets.exceptionOrNull()?.let { exception ->
                        completion(Result.failure(exception))
                    }
                }
            }
            // A failed data request makes no assets request and reports its own error.
            it.exceptionOrNull()?.let { throwable ->
                completion(Result.failure(throwable))
            }
        }
    }

    override fun getInvoices(
        userId: String,
        preventCache: Boolean,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletInvoiceDTO>) -> Unit
    ) {
        // The cached value is delivered right away; the fresh one only when no cached value was delivered
        val deliveredFromCache = invoices != null && !preventCache
        // deliveredFromCache is captured before the request, so the nested callbacks still know
        // whether the caller was already answered.
        if (deliveredFromCache) completion(Result.success(invoices!!))
        walletDataService.getInvoices(userId = userId) {
            if (it.isSuccess) {
                val invoicesVal =  it.getOrThrow()
                // The assets request starts only once invoices arrive and runs in the caller's
                // coroutineScope.
                assetsRepository.requestTordaNexAssets(userId = userId, coroutineScope = coroutineScope) { assets ->
                    if (assets.isSuccess) {
                        val response = enrichInvoicesWithAssets(invoicesVal, assets.getOrThrow())
                        invoices = response
                        if (!deliveredFromCache) {
                            completion(Result.success(response))
                        }
                    }
                    // If the caller was already answered from cache, an assets failure is dropped
                    // and the stored invoices keep their previous value.
                    assets.exceptionOrNull()?.takeIf { !deliveredFromCache }?.let { exception ->
                        completion(Result.failure(exception))
                    }
                }
            }
            // A failed invoices request skips the assets request and reaches only a caller who was
            // not answered from cache.
            it.exceptionOrNull()?.takeIf { !deliveredFromCache }?.let { exception ->
                completion(Result.failure(exception))
            }
        }
    }
}
