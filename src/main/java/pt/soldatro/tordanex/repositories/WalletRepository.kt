package pt.soldatro.tordanex.repositories

import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO
import pt.soldatro.tordanex.services.api.WalletDetailApiDTO
import pt.soldatro.tordanex.services.api.WalletHistoryApiDTO
import pt.soldatro.tordanex.services.api.WalletInvoiceApiDTO
import pt.soldatro.tordanex.services.api.WalletPendingApiDTO

/**
 * This is the Wallet repository
 */
internal interface WalletRepository {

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
    suspend fun getWallet(userId: String): WalletDetailApiDTO

    /**
     * Submit payment
     */
    suspend fun submitPayment(userId: String, paymentRequestModel: TordaNexPaymentRequestApiDTO): WalletDetailApiDTO

    /**
     * Get pending payments from the user.
     */
    suspend fun getPendingPayments(userId: String): WalletPendingApiDTO
}
