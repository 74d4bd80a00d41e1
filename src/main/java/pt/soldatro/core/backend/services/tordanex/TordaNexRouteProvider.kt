/*
 * Lists the route-level cart and payment requests, each reporting through its own listener. Routes
 * work one step at a time: addToCart takes a single pack, and creating a cart and looking up its
 * id are separate calls. The service layer instead exposes a batch add and a single id lookup with
 * a create flag.
 */
package pt.soldatro.core.backend.services.tordanex

import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

interface TordaNexRouteProvider {
    fun removePacksFromCart(
        userId: String,
        orderId: Int,
        packsIds: List<Int>,
        listener: TordaNexServiceRemovePacksFromCartListener
    )

    fun checkout(
        userId: String,
        orderId: Int,
        paymentRequestModel: TordaNexPaymentRequestModel,
        listener: TordaNexServiceCheckoutListener
    )

    fun getShoppingCart(userId: String, orderId: Int, listener: TordaNexServiceGetShoppingCartListener)

    fun addToCart(
        userId: String,
        orderId: Int,
        pack: String,
        adId: String,
        listener: TordaNexServiceAddToCartListener
    )

    /**
     * Both createShoppingCart and getShoppingCartId report a TordaNexShoppingCartIdModel.
     */
    fun createShoppingCart(userId: String, listener: TordaNexServiceCreateShoppingCartListener)

    fun getResources(userId: String, categoryId: String, listener: TordaNexServiceGetResourcesListener)

    fun getShoppingCartId(
        userId: String,
        listener: TordaNexServiceGetShoppingCartIdListener
    )
}
