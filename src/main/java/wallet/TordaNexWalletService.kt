/*
 * Sends five wallet requests (checkout, overview, invoices, history and pending payments) through
 * a request manager and reports each result through a callback rather than a return value. Every
 * request is built the same way: a userId header from the argument, a Token header from the
 * session at call time, its own tag, an ApiEndpoint strategy from the companion, caching turned
 * off and a listener. Each listener adapts the reply to the caller's Result: a non-null model
 * becomes success, a null model becomes a failure with a fixed message, and a Volley error becomes
 * a failure. Only the checkout request carries a body model.
 */
package wallet

import app.cache2.ServiceLocator
import com.android.volley.VolleyError
import app.config.ApiEndpoint
import network2.JsonRequest
import pt.soldatro.core.dtos.WalletHistoryDTO
import pt.soldatro.core.dtos.WalletInvoiceDTO
import pt.soldatro.core.dtos.WalletOverviewDTO
import pt.soldatro.core.dtos.WalletPendingDTO
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel
import app.network2.Request2
import account.data.FilterCallbacks
import app.wallet.WalletApi

class TordaNexWalletService(
    private val trafficManager: FilterCallbacks = ServiceLocator.getPrimaryRequestManager(),
) : WalletApi {

    override fun createTordaNexCheckout(
        userId: String,
        paymentRequestModel: TordaNexPaymentRequestModel,
        completion: (Result<TordaNexCheckoutApiModel>) -> Unit
    ) {
        // The session is looked up on every call rather than stored, so each request uses the
        // token current at that moment; with no session the Token header value given is null.
        val user = ServiceLocator.getUserSession().session
        // The request is only enqueued here, so this method returns before completion is called.
        trafficManager.enqueueRequest(
            Request2.Builder<TordaNexCheckoutApiModel>()
                .addHeader("userId", userId)
                .addHeader("Token", user?.accessToken)
                .setModel(paymentRequestModel)
                .setTag("BUY_OPTIONS_PAY_COINS")
                .setStrategy(PAY_COINS_TYPE)
                .setCacheable(false)
                .setListener(PayCoinsCallback(completion))
                .build()
        )
    }

    override fun getWalletOverview(
        userId: String,
        completion: (Result<WalletOverviewDTO>) -> Unit
    ) {
        // The user session is read the same way in each of the four read methods.
        val user = ServiceLocator.getUserSession().session
        trafficManager.enqueueRequest(
            Request2.Builder<WalletOverviewDTO>()
                .addHeader("userId", userId)
                .addHeader("Token", user?.accessToken)
                .setTag("BUY_OPTIONS_GET_WALLET_OVERVIEW")
                .setStrategy(WALLET_OVERVIEW_TYPE)
                .setCacheable(false)
                .setListener(WalletOverviewCallback(completion))
                .build()
        )
    }

    override fun getWalletInvoice(userId: String, completion: (Result<WalletInvoiceDTO>) -> Unit) {
        val user = ServiceLocator.getUserSession().session
        trafficManager.enqueueRequest(
            Request2.Builder<WalletInvoiceDTO>()
                .addHeader("userId", userId)
                .addHeader("Token", user?.accessToken)
                .setTag("BUY_OPTIONS_GET_PAYMENTS_INVOICES")
                .setStrategy(PAYMENTS_INVOICES_TYPE)
                .setCacheable(false)
                .setListener(InvoicesCallback(completion))
                .build()
        )
    }

    override fun getWalletHistory(
        userId: String,
        completion: (Result<WalletHistoryDTO>) -> Unit
    ) {
        val user = ServiceLocator.getUserSession().session
        trafficManager.enqueueRequest(
            Request2.Builder<WalletHistoryDTO>()
                .addHeader("userId", userId)
                .addHeader("Token", user?.accessToken)
                .setTag("BUY_OPTIONS_GET_PAYMENTS_HISTORY")
                .setStrategy(PAYMENTS_HISTORY_TYPE)
                .setCacheable(false)
                .setListener(PaymentsHistoryCallback(completion))
                .build()
        )
    }

    override fun getWalletPending(
        userId: String,
        completion: (Result<WalletPendingDTO>) -> Unit
    ) {
        val user = ServiceLocator.getUserSession().session
        trafficManager.enqueueRequest(
            Request2.Builder<WalletPendingDTO>()
                .addHeader("userId", userId)
                .addHeader("Token", user?.accessToken)
                .setTag("BUY_OPTIONS_GET_PENDING_PAYMENTS")
                .setStrategy(PENDING_PAYMENTS_TYPE)
                .setCacheable(false)
                .setListener(PendingPaymentsCallback(completion))
                .build()
        )
    }

    /**
     * Adapts checkout replies to a Result of TordaNexCheckoutApiModel.
     */
    class PayCoinsCallback(
        private val completion: (Result<TordaNexCheckoutApiModel>) -> Unit
    ) : JsonRequest.ApiListener<TordaNexCheckoutApiModel> {

        /**
         * Progress is ignored, so completion fires only from onResponse or onErrorResponse.
         */
        override fun onProgress(progress: Float) = Unit

        override fun onResponse(model: TordaNexCheckoutApiModel?) {
            // The let block returns Unit, which is not null, so the elvis branch runs only when
            // model itself is null.
            model?.let { checkout ->
                completion(Result.success(checkout))
            } ?: completion(Result.failure(Error("Could not pay coins")))
        }

        override fun onErrorResponse(error: VolleyError?) {
            // Unlike the other callbacks, this passes the VolleyError itself, keeping its details;
            // a null error is replaced by a VolleyError wrapping UnknownError.
            completion(Result.failure(error ?: VolleyError(UnknownError())))
        }
    }

    /**
     * Adapts overview replies; the other three read callbacks below follow the same shape with
     * their own messages.
     */
    class WalletOverviewCallback(
        private val completion: (Result<WalletOverviewDTO>) -> Unit
    ) : JsonRequest.ApiListener<WalletOverviewDTO> {

        override fun onProgress(progress: Float) = Unit

        override fun onResponse(dto: WalletOverviewDTO?) {
            dto?.let { overview ->
                completion(Result.success(overview))
            } ?: completion(Result.failure(Error("Could not get wallet overview")))
        }

        override fun onErrorResponse(error: VolleyError?) {
            // The original error is reduced to its message text, so a null error yields "Could not
            // get wallet overview: null".
            completion(Result.failure(Error("Could not get wallet overview: ${error?.localizedMessage}")))
        }
    }

    class PendingPaymentsCallback(
        private val completion: (Result<WalletPendingDTO>) -> Unit
    ) : JsonRequest.ApiListener<WalletPendingDTO> {

        override fun onProgress(progress: Float) = Unit

        override fun onResponse(dto: WalletPendingDTO?) {
            dto?.let { walletPending ->
                completion(Result.success(walletPending))
            } ?: completion(Result.failure(Error("Could not get pending payments")))
        }

        override fun onErrorResponse(error: VolleyError?) {
            // Only the message of the Volley error survives, inside a plain Error.
            completion(Result.failure(Error("Could not get pending payments: ${error?.localizedMessage}")))
        }
    }

    class PaymentsHistoryCallback(
        private val completion: (Result<WalletHistoryDTO>) -> Unit
    ) : JsonRequest.ApiListener<WalletHistoryDTO> {

        override fun onProgress(progress: Float) = Unit

        override fun onResponse(dto: WalletHistoryDTO?) {
            dto?.let { payments ->
                completion(Result.success(payments))
            } ?: completion(Result.failure(Error("Could not get payments history")))
        }

        override fun onErrorResponse(error: VolleyError?) {
            // A null error gives "Could not get payments history: null".
            completion(Result.failure(Error("Could not get payments history: ${error?.localizedMessage}")))
        }
    }

    class InvoicesCallback(
        private val completion: (Result<WalletInvoiceDTO>) -> Unit
    ) : JsonRequest.ApiListener<WalletInvoiceDTO> {

        override fun onProgress(progress: Float) = Unit

        override fun onResponse(dto: WalletInvoiceDTO?) {
            dto?.let { invoices ->
                completion(Result.success(invoices))
            } ?: completion(Result.failure(Error("Could not get invoices")))
        }

        override fun onErrorResponse(error: VolleyError?) {
            // The failure carries a new Error, so callers cannot read the original VolleyError
            // here.
            completion(Result.failure(Error("Could not get invoices: ${error?.localizedMessage}")))
        }
    }

    /**
     * Maps each request to its ApiEndpoint entry, which the builders pass to setStrategy.
     */
    companion object {
        private val WALLET_OVERVIEW_TYPE = ApiEndpoint.GET_WALLET_OVERVIEW
        private val PENDING_PAYMENTS_TYPE = ApiEndpoint.GET_PENDING_PAYMENTS
        private val PAYMENTS_HISTORY_TYPE = ApiEndpoint.GET_PAYMENTS_HISTORY
        private val PAYMENTS_INVOICES_TYPE = ApiEndpoint.GET_PAYMENTS_INVOICES
        private val PAY_COINS_TYPE = ApiEndpoint.PAY_COINS
    }
}
