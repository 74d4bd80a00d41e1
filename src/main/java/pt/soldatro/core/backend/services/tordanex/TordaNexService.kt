/*
 * Service-level contract for the cart, resources and checkout flow, with each call answering
 * through a listener.
 */
package pt.soldatro.core.backend.services.tordanex

import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

interface TordaNexService {
    fun removePacksFromCart(
        userId: String,
        orderId: Int,
        packsIds: List<Int>,
        listener: TordaNexServiceRemovePacksFromCartListener
    )

    fun getResources(userId: String, categoryId: String, listener: TordaNexServiceGetResourcesListener)

    fun getShoppingCart(userId: String, orderId: Int, listener: TordaNexServiceGetShoppingCartListener)

    fun checkout(
        userId: String,
        orderId: Int,
        paymentRequestModel: TordaNexPaymentRequestModel,
        listener: TordaNexServiceCheckoutListener
    )

    /**
     * Unlike the route layer, this interface has no separate create call; cart creation is tied to
     * this lookup through the createIfNotExists flag.
     */
    fun getShoppingCartId(
        userId: String,
        createIfNotExists: Boolean,
        listener: TordaNexServiceGetShoppingCartIdListener
    )

    /**
     * Takes a list of packs and reports how many were added and how many failed, instead of
     * returning a response model.
     */
    fun addPacksToCart(
        userId: String,
        orderId: Int,
        packs: List<String>,
        adId: String,
        listener: TordaNexServiceAddPacksToCartListener
    )
}
