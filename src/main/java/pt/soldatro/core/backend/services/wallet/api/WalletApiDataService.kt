/*
 * Implements the wallet operations by building one non-cached API request per call and handing it
 * to the traffic manager. Every request carries the user id and the current session's access token
 * as headers, and only payCoins also sends a body model. A listener turns the reply into a Result:
 * a non-null response becomes success, a null response becomes a failure with a fixed message, and
 * a network error becomes a failure. Calls share no state beyond the traffic manager and the
 * constant endpoints, so they can be made in any order.
 */
package pt.soldatro.core.backend.services.wallet.api

import com.android.volley.VolleyError
import pt.soldatro.core.backend.services.wallet.WalletDataService
import pt.soldatro.core.dtos.WalletHistoryDTO
import pt.soldatro.core.dtos.WalletInvoiceDTO
import pt.soldatro.core.dtos.WalletOverviewDTO
import pt.soldatro.core.dtos.WalletPendingDTO
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.NetworkRequest
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.models.DataModel

/**
 * The traffic manager defaults to the one from the service locator, and passing another instance
 * routes every request through it instead.
 */
class WalletApiDataService(
    private val trafficManager: TrafficManager = ServiceLocator.getTrafficManager(),
) : WalletDataService {

    /**
     * Each operation has a fixed endpoint, held once in the companion object and shared by all
     * instances.
     */
    companion object {
        private val paymentsHistoryEndpoint = ApiEndpoint.GET_PAYMENTS_HISTORY
        private val pendingPaymentsEndpoint = ApiEndpoint.GET_PENDING_PAYMENTS
        private val invoicesEndpoint = ApiEndpoint.GET_PAYMENTS_INVOICES
        private val walletOverviewEndpoint = ApiEndpoint.GET_WALLET_OVERVIEW
        private val payCoinsEndpoint = ApiEndpoint.PAY_COINS
    }

    override fun payCoins(
        userId: String,
        paymentRequestModel: TordaNexPaymentRequestModel,
        completion: (Result<TordaNexCheckoutApiModel>) -> Unit
    ) {
        // This method only enqueues the request, so completion is invoked later from the listener
        // rather than from here.
        trafficManager.enqueueRequest(
            APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().getSession()?.accessToken)
                .setModel(paymentRequestModel)
                .setTag("BUY_OPTIONS_PAY_COINS")
                .setEndpoint(payCoinsEndpoint)
                .setCacheEnabled(false)
                .setListener(object :
                    NetworkRequest.OnNetworkResponseListener<TordaNexCheckoutApiModel> {
                    override fun onResponse(response: TordaNexCheckoutApiModel?) {
                        // A null response is reported as a failure, so a success Result always
                        // holds a non-null checkout model.
                        response?.let { completion(Result.success(it)) }
                            ?: completion(Result.failure(Error("Could not pay coins")))
                    }

                    // Unlike the other operations, payCoins passes the VolleyError itself to the
                    // caller. A null error is replaced by a VolleyError wrapping UnknownError, so
                    // the failure always carries a throwable.
                    override fun onErrorResponse(error: VolleyError?) {
                        completion(
                            Result.failure(
                                error ?: VolleyError(UnknownError())
                            )
                        )
                    }

                    // Progress is ignored, so the caller hears only the final response or error.
                    override fun onProgress(progress: Float) {}
                })
                .build()
        )
    }

    /**
     * Follows the same request shape as payCoins but sends no body model.
     */
    override fun getWalletOverview(userId: String, completion: (Result<WalletOverviewDTO>) -> Unit) {
        trafficManager.enqueueRequest(
            APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().getSession()?.accessToken)
                .setTag("BUY_OPTIONS_GET_WALLET_OVERVIEW")
                .setEndpoint(walletOverviewEndpoint)
                .setCacheEnabled(false)
                .setListener(object : NetworkRequest.OnNetworkResponseListener<WalletOverviewDTO> {
                    override fun onResponse(response: WalletOverviewDTO?) {
                        // A null overview counts as a failure with a fixed message rather than an
                        // empty success.
                        response?.let { completion(Result.success(it)) }
                            ?: completion(Result.failure(Error("Could not get wallet overview")))
                    }

                    override fun onErrorResponse(error: VolleyError?) {
                        // The VolleyError is reduced to its localized message inside a new Error,
                        // so its type and details are not kept. With a null error, the template
                        // prints "null", giving "Could not get wallet overview: null".
                        completion(Result.failure(Error("Could not get wallet overview: ${error?.localizedMessage}")))
                    }

                    override fun onProgress(progress: Float) {}
                })
                .build()
        )
    }

    /**
     * Mirrors getWalletOverview, differing only in tag, endpoint and response type.
     */
    override fun getInvoices(userId: String, completion: (Result<WalletInvoiceDTO>) -> Unit) {
        trafficManager.enqueueRequest(
            APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().getSession()?.accessToken)
                .setTag("BUY_OPTIONS_GET_PAYMENTS_INVOICES")
                .setEndpoint(invoicesEndpoint)
                .setCacheEnabled(false)
                .setListener(object : NetworkRequest.OnNetworkResponseListener<WalletInvoiceDTO> {
                    override fun onResponse(response: WalletInvoiceDTO?) {
                        // Success is reported only when the invoice model is non-null.
                        response?.let { completion(Result.success(it)) }
                            ?: completion(Result.failure(Error("Could not get invoices")))
                    }

                    override fun onErrorResponse(error: VolleyError?) {
                        // Only the error's localized message survives into the failure.
                        completion(Result.failure(Error("Could not get invoices: ${error?.localizedMessage}")))
                    }

                    override fun onProgress(progress: Float) {}
                })
                .build()
        )
    }

    /**
     * Uses the payments history endpoint, with the same header, cache and listener rules as the
     * other read operations.
     */
    override fun getPaymentsHistory(
        userId: String,
        completion: (Result<WalletHistoryDTO>) -> Unit
    ) {
        trafficManager.enqueueRequest(
            APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().getSession()?.accessToken)
                .setTag("BUY_OPTIONS_GET_PAYMENTS_HISTORY")
                .setEndpoint(paymentsHistoryEndpoint)
                .setCacheEnabled(false)
                .setListener(object : NetworkRequest.OnNetworkResponseListener<WalletHistoryDTO> {
                    override fun onResponse(response: WalletHistoryDTO?) {
                        // A null history response becomes a failure, never an empty success.
                        response?.let { completion(Result.success(it)) }
                            ?: completion(Result.failure(Error("Could not get payments history")))
                    }

                    override fun onErrorResponse(error: VolleyError?) {
                        // As with the other reads, a null error yields the message "Could not get
                        // payments history: null".
                        completion(Result.failure(Error("Could not get payments history: ${error?.localizedMessage}")))
                    }

                    override fun onProgress(progress: Float) {}
                })
                .build()
        )
    }

    /**
     * The last read operation, built the same way with the pending payments endpoint.
     */
    override fun getPendingPayments(userId: String, completion: (Result<WalletPendingDTO>) -> Unit) {
        trafficManager.enqueueRequest(
            APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().getSession()?.accessToken)
                .setTag("BUY_OPTIONS_GET_PENDING_PAYMENTS")
                .setEndpoint(pendingPaymentsEndpoint)
                .setCacheEnabled(false)
                .setListener(object : NetworkRequest.OnNetworkResponseListener<WalletPendingDTO> {
                    override fun onResponse(response: WalletPendingDTO?) {
                        // A null pending model is reported as a failure with a fixed message.
                        response?.let { completion(Result.success(it)) }
                            ?: completion(Result.failure(Error("Could not get pending payments")))
                    }

                    override fun onErrorResponse(error: VolleyError?) {
                        // The original VolleyError is not attached as a cause, so callers see only
                        // this message.
                        completion(Result.failure(Error("Could not get pending payments: ${error?.localizedMessage}")))
                    }

                    override fun onProgress(progress: Float) {}
                })
                .build()
        )
    }
}
