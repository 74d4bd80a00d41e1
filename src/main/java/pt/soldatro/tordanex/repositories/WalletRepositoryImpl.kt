/*
 * Wraps the wallet data service, keeping the last invoices and payments history in memory and
 * filling display fields on invoices and pending payments from the assets repository. Invoices are
 * decorated before being cached, so cached copies already carry labels, while pending payments are
 * fetched and decorated on every call and never cached.
 */
package pt.soldatro.tordanex.repositories

import pt.soldatro.tordanex.services.WalletDataService
import pt.soldatro.tordanex.services.api.TordaNexAssetsApiDTO
import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO
import pt.soldatro.tordanex.services.api.WalletHistoryApiDTO
import pt.soldatro.tordanex.services.api.WalletInvoiceApiDTO
import pt.soldatro.tordanex.services.api.WalletPendingApiDTO
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository

internal class WalletRepositoryImpl(
    private val assetsRepository: AssetsRepository,
    private val featureTogglesRepository: FeatureTogglesRepository,
    private val walletDataService: WalletDataService
) : WalletRepository {
    private var cachedHistory: WalletHistoryApiDTO? = null
    private var cachedInvoices: WalletInvoiceApiDTO? = null
    /**
     * Read once at construction, so a later toggle change is not seen by this instance.
     */
    private val useNewApi = featureTogglesRepository.isEnabled(FeatureKey.UseNewAPI)

    /**
     * Mutates the given DTO in place and returns it: each item's packLabel becomes the short name
     * for its orderType, or null when assets, the map or the key is missing, and paymentMethod
     * becomes the name for the header's paymentType, or an empty string.
     */
    private fun decorateInvoices(invoices: WalletInvoiceApiDTO, assets: TordaNexAssetsApiDTO?): WalletInvoiceApiDTO {
        invoices.previousPayments?.forEach { payment ->
            payment.items?.forEach { packItem ->
                packItem.packLabel = assets?.packShortNames?.get(packItem.orderType)
            }
            payment.paymentMethod = assets?.payMethods?.get(payment.header?.paymentType) ?: ""
        }

        return invoices
    }

    private fun decoratePendingPayments(pendingPayments: WalletPendingApiDTO, assets: TordaNexAssetsApiDTO?): WalletPendingApiDTO {
        pendingPayments.pendingPayments?.forEach { payment ->
            payment.items?.forEach { packItem ->
                packItem.packLabel = assets?.packShortNames?.get(packItem.orderType)
            }
            payment.paymentMethod = assets?.payMethods?.get(payment.header?.paymentType) ?: ""
        }

        return pendingPayments
    }

    /**
     * With preventCache true the cached copy is skipped, but the fresh result is still stored, so
     * the next cached call returns it.
     */
    override suspend fun getInvoices(userId: String, preventCache: Boolean): WalletInvoiceApiDTO =
        ((if (preventCache) null else cachedInvoices)
            ?: walletDataService.getInvoices(userId, useNewApi).let { invoices ->
                val assets = assetsRepository.getTordaNexAssets(userId)
                decorateInvoices(invoices, assets)
                    .also { cachedInvoices = it }
            })

    /**
     * History is cached as the service returns it, without decoration.
     */
    override suspend fun getPaymentsHistory(userId: String, preventCache: Boolean): WalletHistoryApiDTO =
        ((if (preventCache) null else cachedHistory)
            ?: walletDataService.getPaymentsHistory(userId, useNewApi)
                .also { cachedHistory = it })


    override suspend fun getWallet(userId: String) = walletDataService.getWalletOverview(userId, useNewApi)

    override suspend fun submitPayment(userId: String, paymentRequestModel: TordaNexPaymentRequestApiDTO) =
        walletDataService.payCoins(userId, paymentRequestModel, useNewApi)

    override suspend fun getPendingPayments(userId: String): WalletPendingApiDTO {
        val pendingPayments = walletDataService.getPendingPayments(userId, useNewApi)
        val assets = assetsRepository.getTordaNexAssets(userId)

        return decoratePendingPayments(pendingPayments, assets)
    }

}
