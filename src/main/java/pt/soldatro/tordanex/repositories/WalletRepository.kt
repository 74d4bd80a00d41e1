package pt.soldatro.tordanex.repositories

import pt.soldatro.tordanex.services.api.TordaNexCheckoutApiDTO
import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO
import pt.soldatro.tordanex.services.api.WalletHistoryApiDTO
import pt.soldatro.tordanex.services.api.WalletInvoiceApiDTO
import pt.soldatro.tordanex.services.api.WalletOverviewApiDTO
import pt.soldatro.tordanex.services.api.WalletPendingApiDTO

/**
 * This is the Wallet repository
 */
interface WalletRepository {

    /**
     * Get invoices for the user.
     */
    suspend fun getInvoices(userId: String, preventCache: Boolean): WalletInvoiceApiDTO

    /**
     * Get payments history for the user.
     */
    suspend fun getPaymentsHistory(userId: String, preventCache: Boolean): WalletHistoryApiDTO

    /**
     * Get wallet info
     */
    suspend fun getWallet(userId: String): WalletOverviewApiDTO

    /**
     * Submit payment
     */
    suspend fun submitPayment(userId: String, paymentRequestModel: TordaNexPaymentRequestApiDTO): TordaNexCheckoutApiDTO

    /**
     * Get pending payments from the user.
     */
    suspend fun getPendingPayments(userId: String): WalletPendingApiDTO
}
