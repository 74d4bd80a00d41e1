/*
 * Builds one request per buy-options operation and enqueues it on the TrafficManager, which by
 * default comes from the ServiceLocator. Every route sends the user id and the session's access
 * token as headers, disables caching and attaches the caller's listener, so answers reach the
 * listener the service layer passed in. Routes differ in tag, endpoint and payload: order-scoped
 * calls add order_id as a parameter, while checkout and addToCart also attach a request model.
 */
package pt.soldatro.core.backend.services.tordanex

import pt.soldatro.core.models.tordanex.request.TordaNexAddToCartRequestModel
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.models.DataModel

/**
 * Builds the backend requests used by the buy options flow and hands them to the [TrafficManager]
 */
class TordaNexServiceRoutes(private val trafficManager: TrafficManager = ServiceLocator.getTrafficManager()) : TordaNexRouteProvider {

    /**
     * Pack ids go as one comma-joined parameter, so [4, 9, 12] becomes "4,9,12"; orderId is sent
     * as its decimal string.
     */
    override fun removePacksFromCart(userId: String, orderId: Int, packsIds: List<Int>, listener: TordaNexServiceRemovePacksFromCartListener) {
        // The token is read from the account manager's session on every call, so later requests
        // pick up a newer session; with no session, addHeader receives null.
        trafficManager.enqueueRequest(APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().session?.accessToken)
                .addParam("order_id", orderId.toString())
                .addParam("items_ids", packsIds.joinToString(","))
                .setTag("BUY_OPTIONS_REMOVE_PACKS_FROM_CART")
                .setEndpoint(deleteFromCartEndpoint)
                .setCacheEnabled(false)
                .setListener(listener)
                .build())
    }

    /**
     * The payment details travel as the request model, alongside order_id.
     */
    override fun checkout(userId: String, orderId: Int, paymentRequestModel: TordaNexPaymentRequestModel, listener: TordaNexServiceCheckoutListener) {
        trafficManager.enqueueRequest(APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().session?.accessToken)
                .addParam("order_id", orderId.toString())
                .setModel(paymentRequestModel)
                .setTag("BUY_OPTIONS_CHECKOUT")
                .setEndpoint(checkoutEndpoint)
                .setCacheEnabled(false)
                .setListener(listener)
                .build())
    }

    /**
     * Fetches one cart by order id; awaitShoppingCart reaches this route through the service for
     * coroutine callers.
     */
    override fun getShoppingCart(userId: String, orderId: Int, listener: TordaNexServiceGetShoppingCartListener) {
        trafficManager.enqueueRequest(APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().session?.accessToken)
                .addParam("order_id", orderId.toString())
                .setTag("BUY_OPTIONS_GET_SHOPPING_CART")
                .setEndpoint(shoppingCartEndpoint)
                .setCacheEnabled(false)
                .setListener(listener)
                .build())
    }

    /**
     * Sends one pack per request; adId is parsed with toInt, so "17" becomes 17 and a non-numeric
     * value throws NumberFormatException before anything is enqueued.
     */
    override fun addToCart(userId: String, orderId: Int, pack: String, adId: String, listener: TordaNexServiceAddToCartListener) {
        trafficManager.enqueueRequest(APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().session?.accessToken)
                .addParam("order_id", orderId.toString())
                .setModel(TordaNexAddToCartRequestModel(adId.toInt(), pack))
                .setTag("BUY_OPTIONS_ADD_TO_CART")
                .setEndpoint(addToCartEndpoint)
                .setCacheEnabled(false)
                .setListener(listener)
                .build())
    }

    /**
     * Sends no order_id, since the cart being created has none yet; TordaNexServiceImpl calls this
     * after a lookup returns order id 0.
     */
    override fun createShoppingCart(userId: String, listener: TordaNexServiceCreateShoppingCartListener) {
        trafficManager.enqueueRequest(APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().session?.accessToken)
                .setTag("BUY_OPTIONS_CREATE_SHOPPING_CART")
                .setEndpoint(createShoppingCartEndpoint)
                .setCacheEnabled(false)
                .setListener(listener)
                .build())
    }

    /**
     * Scoped by category_id rather than an order, so it needs no cart id.
     */
    override fun getResources(userId: String, categoryId: String, listener: TordaNexServiceGetResourcesListener) {
        trafficManager.enqueueRequest(APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().session?.accessToken)
                .addParam("category_id", categoryId)
                .setTag("BUY_OPTIONS_GET_RESOURCES")
                .setEndpoint(resourcesEndpoint)
                .setCacheEnabled(false)
                .setListener(listener)
                .build())
    }

    /**
     * Takes no order id. TordaNexServiceImpl.getShoppingCartId treats an orderId of 0 in this
     * answer as no existing cart.
     */
    override fun getShoppingCartId(userId: String, listener: TordaNexServiceGetShoppingCartIdListener) {
        trafficManager.enqueueRequest(APIRequest.Builder<DataModel>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().session?.accessToken)
                .setTag("BUY_OPTIONS_GET_SHOPPING_CART_ID")
                .setEndpoint(shoppingCartIdEndpoint)
                .setCacheEnabled(false)
                .setListener(listener)
                .build())
    }

    /**
     * Endpoints are read from ApiEndpoint once, when the companion is initialised, and shared by
     * all instances.
     */
    companion object {
        /**
         * Fields for routes we are using related to Buy Options
         */
        private val transactionOptionsEndpoint = ApiEndpoint.GET_TRANSACTION_OPTIONS
        private val shoppingCartIdEndpoint = ApiEndpoint.GET_TRANSACTION_SHOPPING_CART_ID
        private val shoppingCartEndpoint = ApiEndpoint.GET_TRANSACTION_SHOPPING_CART
        private val createShoppingCartEndpoint = ApiEndpoint.TRANSACTION_CREATE_SHOPPING_CART
        private val resourcesEndpoint = ApiEndpoint.GET_TRANSACTION_RESOURCES
        private val addToCartEndpoint = ApiEndpoint.TRANSACTION_ADD_TO_CART
        private val deleteFromCartEndpoint = ApiEndpoint.TRANSACTION_DELETE_FROM_CART
        private val checkoutEndpoint = ApiEndpoint.CHECKOUT_ENDPOINT
        private val pendingPaymentsEndpoint = ApiEndpoint.GET_PENDING_PAYMENTS
    }
}
