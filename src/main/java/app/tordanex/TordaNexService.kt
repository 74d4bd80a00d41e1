/*
 * Cart and checkout calls at the service level. Most of them mirror TordaNexRouteProvider, but
 * pack adding is batched and cart lookup is combined with creation.
 */
package app.tordanex

import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

interface TordaNexService {
    fun addPacksToOrder(userId: String, orderId: Int, packsIds: List<Int>, listener: AddPacksListener?)

    /**
     * Reports the totals of packs added and failed through AdsApiListener, not one result per
     * pack.
     */
    fun addPacksToCart(userId: String, orderId: Int, packs: List<String>, adId: String, listener: AdsApiListener?)

    fun getCategoryResources(userId: String, categoryId: String, callback: TordaNexApiCallback?)

    fun getShoppingCart(userId: String, orderId: Int, listener: ShoppingCartListener?)

    fun checkout(userId: String, orderId: Int, paymentRequestModel: TordaNexPaymentRequestModel, callback: CheckoutApiCallback?)

    fun getShoppingCartIdOrCreate(userId: String, createIfZero: Boolean, callback: ShoppingCartApiCallback?)
}
