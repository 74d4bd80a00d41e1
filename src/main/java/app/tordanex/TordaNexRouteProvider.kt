/*
 * Declares the cart and checkout requests, one request per call. Each answers through a listener
 * that merges success and failure into one callback with a nullable value and error.
 */
package app.tordanex

import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

interface TordaNexRouteProvider {
    fun addPacksToOrder(userId: String, orderId: Int, packsIds: List<Int>, listener: AddPacksListener?)

    fun createShoppingCart(userId: String, listener: CreateCartListener?)

    fun getShoppingCart(userId: String, orderId: Int, listener: ShoppingCartListener?)

    /**
     * Adds a single pack to one ad's order. TordaNexService.addPacksToCart takes a list and
     * reports counts instead.
     */
    fun addPackToCart(userId: String, orderId: Int, pack: String, adId: String, listener: AddToCartListener?)

    fun getShoppingCartId(userId: String, listener: ShoppingCartApiCallback?)

    fun getCategoryResources(userId: String, categoryId: String, callback: TordaNexApiCallback?)

    fun checkout(userId: String, orderId: Int, paymentRequestModel: TordaNexPaymentRequestModel, listener: CheckoutApiCallback?)
}
