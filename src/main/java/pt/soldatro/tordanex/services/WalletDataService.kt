/*
 * Declares a user's wallet reads (invoices, payment history, overview and pending payments) plus a
 * coin payment.
 */
package pt.soldatro.tordanex.services

import pt.soldatro.tordanex.services.api.TordaNexCheckoutApiDTO
import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO
import pt.soldatro.tordanex.services.api.WalletHistoryApiDTO
import pt.soldatro.tordanex.services.api.WalletInvoiceApiDTO
import pt.soldatro.tordanex.services.api.WalletOverviewApiDTO
import pt.soldatro.tordanex.services.api.WalletPendingApiDTO

/**
 * Every method takes newApiFt and returns the decoded response DTO.
 */
interface WalletDataService {
    suspend fun getInvoices(userId: String, newApiFt: Boolean): WalletInvoiceApiDTO
    suspend fun getPaymentsHistory(userId: String, newApiFt: Boolean): WalletHistoryApiDTO
    /**
     * Uses the same request and response types as TordaNexService.checkout, but here the result is
     * non-null.
     */
    suspend fun payCoins(userId: String, paymentRequestModel: TordaNexPaymentRequestApiDTO, newApiFt: Boolean): TordaNexCheckoutApiDTO
    suspend fun getWalletOverview(userId: String, newApiFt: Boolean): WalletOverviewApiDTO
    suspend fun getPendingPayments(userId: String, newApiFt: Boolean): WalletPendingApiDTO
}
