/*
 * Turns each shopping-cart operation into one Request2 and enqueues it on the shared request
 * manager, which later delivers the response to the caller's listener. Every method reads the
 * current session's access token at call time and sends it with the user id as headers. Every
 * request also has caching disabled and a tag naming the operation. Order and category identifiers
 * travel as parameters, while add-to-cart and checkout also attach a body model. Methods return
 * right after enqueuing; results arrive only through the listeners, which may be null.
 */
package app.tordanex

import account.data.FilterCallbacks
import app.cache2.ServiceLocator
import app.config.ApiEndpoint
import app.network2.Request2
import pt.soldatro.core.models.tordanex.TordaNexAddToCartModel
import pt.soldatro.core.models.tordanex.TordaNexModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel
import pt.soldatro.core.models.tordanex.request.TordaNexAddToCartRequestModel
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel
import pt.soldatro.legacy.models.EmptyResponseApiModel

/**
 * The request manager defaults to the primary one from ServiceLocator, and a different
 * FilterCallbacks can be passed in through the constructor.
 */
class TordaNexRouteProviderImpl(
    private val trafficManager: FilterCallbacks = ServiceLocator.getPrimaryRequestManager(),
) : TordaNexRouteProvider {

    /**
     * The endpoint constants are looked up once per process and reused by the request builders
     * below.
     */
    companion object {
        private val transactionOptionsEndpoint = ApiEndpoint.GET_TRANSACTION_OPTIONS
        private val transactionShoppingCartIdEndpoint = ApiEndpoint.GET_TRANSACTION_SHOPPING_CART_ID
        private val transactionShoppingCartEndpoint = ApiEndpoint.GET_TRANSACTION_SHOPPING_CART
        private val createShoppingCartEndpoint = ApiEndpoint.TRANSACTION_CREATE_SHOPPING_CART
        private val transactionResourcesEndpoint = ApiEndpoint.GET_TRANSACTION_RESOURCES
        private val addToCartEndpoint = ApiEndpoint.TRANSACTION_ADD_TO_CART
        private val deleteFromCartEndpoint = ApiEndpoint.TRANSACTION_DELETE_FROM_CART
        private val checkoutEndpoint = ApiEndpoint.CHECKOUT_ENDPOINT
        private val pendingPaymentsEndpoint = ApiEndpoint.GET_PENDING_PAYMENTS
    }

    /**
     * Sends the order id and the pack ids joined by commas, so [3, 7] becomes "3,7" and an empty
     * list becomes an empty string.
     */
    override fun addPacksToOrder(
        userId: String,
        orderId: Int,
        packsIds: List<Int>,
        listener: AddPacksListener?,
    ) {
        // Reading the session here, and not in the constructor, picks up the token that is current
        // when the call is made; it is null without a session and is not checked.
        val accessToken = ServiceLocator.getUserSession().getSession()?.accessToken
        val request =
            Request2.Builder<EmptyResponseApiModel>()
                .addHeader("userId", userId)
                .addHeader("Token", accessToken)
                .addParam("order_id", orderId.toString())
                .addParam("items_ids", packsIds.joinToString(","))
                .setTag("BUY_OPTIONS_REMOVE_PACKS_FROM_CART")
                .setStrategy(deleteFromCartEndpoint)
                .setCacheable(false)
                .setListener(listener)
                .build()
        trafficManager.enqueueRequest(request)
    }

    /**
     * The response parses into TordaNexShoppingCartIdModel, and the service layer hands that id
     * back when no cart exists yet.
     */
    override fun createShoppingCart(
        userId: String,
        listener: CreateCartListener?,
    ) {
        val token = ServiceLocator.getUserSession().getSession()?.accessToken
        val request =
            Request2.Builder<TordaNexShoppingCartIdModel>()
                .addHeader("userId", userId)
                .addHeader("Token", token)
                .setTag("BUY_OPTIONS_CREATE_SHOPPING_CART")
                .setStrategy(createShoppingCartEndpoint)
                .setCacheable(false)
                .setListener(listener)
                .build()
        trafficManager.enqueueRequest(request)
    }

    /**
     * Fetches the contents of the cart identified by orderId, which is sent as the order_id
     * parameter.
     */
    override fun getShoppingCart(
        userId: String,
        orderId: Int,
        listener: ShoppingCartListener?,
    ) {
        val token = ServiceLocator.getUserSession().getSession()?.accessToken
        val request =
            Request2.Builder<TordaNexShoppingCartModel>()
                .addHeader("userId", userId)
                .addHeader("Token", token)
                .addParam("order_id", orderId.toString())
                .setTag("BUY_OPTIONS_GET_SHOPPING_CART")
                .setStrategy(transactionShoppingCartEndpoint)
                .setCacheable(false)
                .setListener(listener)
                .build()
        trafficManager.enqueueRequest(request)
    }

    /**
     * adId is converted with toInt before the request is built, so a non-numeric id throws
     * NumberFormatException here and nothing is enqueued.
     */
    override fun addPackToCart(
        userId: String,
        orderId: Int,
        pack: String,
        adId: String,
        listener: AddToCartListener?,
    ) {
        val token = ServiceLocator.getUserSession().getSession()?.accessToken
        val request =
            Request2.Builder<TordaNexAddToCartModel>()
                .addHeader("userId", userId)
                .addHeader("Token", token)
                .addParam("order_id", orderId.toString())
                .setModel(TordaNexAddToCartRequestModel(adId.toInt(), pack))
                .setTag("BUY_OPTIONS_ADD_TO_CART")
                .setStrategy(addToCartEndpoint)
                .setCacheable(false)
                .setListener(listener)
                .build()
        trafficManager.enqueueRequest(request)
    }

    /**
     * Looks up the user's current cart id; the service layer treats an id of 0 as meaning there is
     * no cart.
     */
    override fun getShoppingCartId(
        userId: String,
        listener: ShoppingCartApiCallback?,
    ) {
        val token = ServiceLocator.getUserSession().getSession()?.accessToken
        val request =
            Request2.Builder<TordaNexShoppingCartIdModel>()
                .addHeader("userId", userId)
                .addHeader("Token", token)
                .setTag("BUY_OPTIONS_GET_SHOPPING_CART_ID")
                .setStrategy(transactionShoppingCartIdEndpoint)
                .setCacheable(false)
                .setListener(listener)
                .build()
        trafficManager.enqueueRequest(request)
    }

    /**
     * categoryId is sent as a string parameter without conversion, unlike the integer order ids.
     */
    override fun getCategoryResources(
        userId: String,
        categoryId: String,
        callback: TordaNexApiCallback?,
    ) {
        val accessToken = ServiceLocator.getUserSession().getSession()?.accessToken
        val request =
            Request2.Builder<TordaNexModel>()
                .addHeader("userId", userId)
                .addHeader("Token", accessToken)
                .addParam("category_id", categoryId)
                .setTag("BUY_OPTIONS_GET_RESOURCES")
                .setStrategy(transactionResourcesEndpoint)
                .setCacheable(false)
                .setListener(callback)
                .build()
        trafficManager.enqueueRequest(request)
    }

    /**
     * Combines the order_id parameter with the payment model as the body, so the order and the
     * payment details travel in one request.
     */
    override fun checkout(
        userId: String,
        orderId: Int,
        paymentRequestModel: TordaNexPaymentRequestModel,
        listener: CheckoutApiCallback?,
    ) {
        val token = ServiceLocator.getUserSession().getSession()?.accessToken
        val request =
            Request2.Builder<TordaNexCheckoutApiModel>()
                .addHeader("userId", userId)
                .addHeader("Token", token)
                .addParam("order_id", orderId.toString())
                .setModel(paymentRequestModel)
                .setTag("BUY_OPTIONS_CHECKOUT")
                .setStrategy(checkoutEndpoint)
                .setCacheable(false)
                .setListener(listener)
                .build()
        trafficManager.enqueueRequest(request)
    }
}
