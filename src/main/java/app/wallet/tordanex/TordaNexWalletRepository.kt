/*
 * Wraps a wallet data service: checkout and overview calls pass straight through, while history
 * and invoice results are kept in memory. History and invoice requests hand back the stored copy
 * at once when one exists, yet still query the service and replace the stored copy on success.
 * Invoice and pending results also wait for an asset lookup, whose tables fill in pack labels and
 * payment method names on each payment. Every outcome reaches the caller through a completion
 * callback.
 */
package app.wallet.tordanex

import app.tordanex.asset.TordaNexAssetsApi
import app.wallet.WalletApi
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO
import pt.soldatro.core.dtos.WalletHistoryDTO
import pt.soldatro.core.dtos.WalletInvoiceDTO
import pt.soldatro.core.dtos.WalletOverviewDTO
import pt.soldatro.core.dtos.WalletPendingDTO
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel

class TordaNexWalletRepository(
    private val assetsRepository: TordaNexAssetsApi,
    private val walletDataService: WalletApi
) : WalletRepository {

    /**
     * One slot per cache, with no user key; written on each successful fetch and read only when
     * forceReload is false.
     */
    private var history: WalletHistoryDTO? = null
    private var invoice: WalletInvoiceDTO? = null


    override fun checkout(
        userId: String,
        paymentRequestModel: TordaNexPaymentRequestModel,
        completion: (Result<TordaNexCheckoutApiModel>) -> Unit
    ) {
        walletDataService.createTordaNexCheckout(userId, paymentRequestModel, completion)
    }

    override fun fetchOverview(userId: String, completion: (Result<WalletOverviewDTO?>) -> Unit) {
        walletDataService.getWalletOverview(userId, completion)
    }

    override fun fetchHistory(
        userId: String,
        forceReload: Boolean,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletHistoryDTO?>) -> Unit
    ) {
        // The cached value is delivered right away; the refreshed one only when no cached value was delivered
        val cachedHistory = if (forceReload) null else history

        // With a cached value present, completion can run twice: success with the cached copy
        // here, then a failure if the service call below fails.
        if (cachedHistory != null) completion(Result.success(cachedHistory))

        walletDataService.getWalletHistory(userId) { result ->
            result.onSuccess { dto ->
                history = dto
                // Checks the captured local, not the field, so a caller already served from cache
                // gets no second success; only the cache is refreshed.
                if (cachedHistory == null) {
                    completion(Result.success(dto))
                }
            }
            // On failure the stored history is left as it was.
            result.onFailure { error ->
                completion(Result.failure(error))
            }
        }
    }

    override fun fetchInvoice(
        userId: String,
        forceReload: Boolean,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletInvoiceDTO?>) -> Unit
    ) {
        // The cached value is delivered right away; the refreshed one only when no cached value was delivered
        val cachedInvoice = if (forceReload) null else invoice
        // Same double-callback case as history: a cached success can be followed by a failure from
        // either the invoice or the asset call.
        if (cachedInvoice != null) completion(Result.success(cachedInvoice))

        walletDataService.getWalletInvoice(userId) { result ->
            result.onSuccess { dto ->
                assetsRepository.fetchAssets(userId, coroutineScope) { assetsResult ->
                    assetsResult.onSuccess { assets ->
                        invoice = enrichInvoice(dto, assets)
                        if (cachedInvoice == null) {
                            completion(Result.success(invoice))
                        }
                    }
                    assetsResult.onFailure { completion(Result.failure(it)) }

                }
            }
            result.onFailure { error ->
                completion(Result.failure(error))
            }
        }
    }

    override fun fetchPending(
        userId: String,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletPendingDTO?>) -> Unit
    ) {
        // Pending payments are never cached; each call queries both the wallet service and the
        // asset lookup.
        walletDataService.getWalletPending(userId) { result ->
            result.onSuccess { dto ->
                assetsRepository.fetchAssets(userId, coroutineScope) { assetsResult ->
                    assetsResult.onSuccess { assets ->
                        completion(Result.success(enrichPending(dto, assets)))
                    }
                    assetsResult.onFailure { completion(Result.failure(it)) }
                }
            }
            result.onFailure { error ->
                completion(Result.failure(error))
            }
        }
    }

    private fun enrichInvoice(
        invoice: WalletInvoiceDTO,
        assets: TordaNexAssetsApiDTO
    ): WalletInvoiceDTO {

        // Mutates the given DTO in place and returns the same instance; null payment or item lists
        // are skipped, and a label stays null when its order type has no entry.
        invoice.previousPayments?.forEach { payment ->

            payment.items?.forEach { item ->
                item.packLabel = assets.packShortNames?.get(item.orderType)
            }

            // Falls back to an empty value instead of null when the payment type has no entry or
            // the header is missing.
            payment.paymentMethod = assets.payMethods
                ?.get(payment.header?.paymentType)
                .orEmpty()
        }

        return invoice
    }

    private fun enrichPending(
        pending: WalletPendingDTO,
        assets: TordaNexAssetsApiDTO
    ): WalletPendingDTO {

        // Same lookups as enrichInvoice, applied to pending payments.
        pending.pendingPayments?.forEach { payment ->

            payment.items?.forEach { item ->
                item.packLabel = assets.packShortNames?.get(item.orderType)
            }

            payment.paymentMethod = assets.payMethods
                ?.get(payment.header?.paymentType)
                .orEmpty()
        }

        return pending
    }
}
