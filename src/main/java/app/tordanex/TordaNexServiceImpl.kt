/*
 * Implements the cart service mostly by passing calls straight through to the route provider, with
 * its own logic in two places. addPacksToCart sends one add-to-cart request per pack and gathers
 * their outcomes through shared counters into a single listener call. getShoppingCartIdOrCreate
 * chains two requests and creates a cart when the lookup reports order id 0.
 */
package app.tordanex

import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref
import pt.soldatro.core.models.tordanex.TordaNexAddToCartModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

class TordaNexServiceImpl(
    private val routeProvider: TordaNexRouteProvider,
) : TordaNexService {
    companion object {
        /**
         * Counts one pack result and reports both totals to the listener
         * once every pack has answered.
         */
        @Synchronized
        private fun reportPackResult(
            successCount: Ref.IntRef,
            failCount: Ref.IntRef,
            packs: List<String>,
            listener: AdsApiListener?,
            succeeded: Boolean,
        ) {
            if (succeeded) {
                successCount.element++
            } else {
                failCount.element++
            }
            // This fires only when the last result arrives: with three packs, two successes and
            // one failure give 2 + 1 == 3, and the listener gets (2, 1). With a null listener the
            // counts are still kept, but nothing is reported.
            if (successCount.element + failCount.element == packs.size && listener != null) {
                listener.onCountersUpdated(successCount.element, failCount.element)
            }
        }
    }

    override fun addPacksToOrder(
        userId: String,
        orderId: Int,
        packsIds: List<Int>,
        listener: AddPacksListener?,
    ) {
        routeProvider.addPacksToOrder(userId, orderId, packsIds, listener)
    }

    override fun addPacksToCart(
        userId: String,
        orderId: Int,
        packs: List<String>,
        adId: String,
        listener: AdsApiListener?,
    ) {
        // IntRef gives the anonymous listeners one mutable counter pair shared for this call only;
        // an empty packs list sends no requests, so the listener is never called.
        val success = Ref.IntRef().apply { element = 0 }
        val fail = Ref.IntRef().apply { element = 0 }
        for (packId in packs) {
            routeProvider.addPackToCart(
                userId,
                orderId,
                packId,
                adId,
                object : AddToCartListener {
                    override fun onAddResult(
                        data: TordaNexAddToCartModel?,
                        error: VolleyError?,
                    ) {
                        // A result counts as a success only when it has data and no error; data
                        // with an error, or neither, counts as a failure.
                        if (data != null && error == null) {
                            reportPackResult(success, fail, packs, listener, succeeded = true)
                        } else {
                            reportPackResult(success, fail, packs, listener, succeeded = false)
                        }
                    }
                },
            )
        }
    }

    override fun getCategoryResources(
        userId: String,
        categoryId: String,
        callback: TordaNexApiCallback?,
    ) {
        routeProvider.getCategoryResources(userId, categoryId, callback)
    }

    override fun getShoppingCart(
        userId: String,
        orderId: Int,
        listener: ShoppingCartListener?,
    ) {
        routeProvider.getShoppingCart(userId, orderId, listener)
    }

    override fun checkout(
        userId: String,
        orderId: Int,
        paymentRequestModel: TordaNexPaymentRequestModel,
        callback: CheckoutApiCallback?,
    ) {
        routeProvider.checkout(userId, orderId, paymentRequestModel, callback)
    }

    override fun getShoppingCartIdOrCreate(
        userId: String,
        createIfZero: Boolean,
        callback: ShoppingCartApiCallback?,
    ) {
        routeProvider.getShoppingCartId(
            userId,
            object : ShoppingCartApiCallback {
                override fun onShoppingCartId(
                    data: TordaNexShoppingCartIdModel?,
                    error: VolleyError?,
                ) {
                    // Without createIfZero, the lookup result is passed straight through. With it,
                    // a reply with order id 0 and no error triggers cart creation; null data or
                    // any error goes to the else branch and is forwarded unchanged.
                    if (!createIfZero) {
                        callback?.onShoppingCartId(data, error)
                    } else if (data?.orderId == 0 && error == null) {
                        routeProvider.createShoppingCart(
                            userId,
                            object : CreateCartListener {
                                override fun onCartCreated(
                                    data: TordaNexShoppingCartIdModel?,
                                    error: VolleyError?,
                                ) {
                                    // The caller receives the creation result through the same
                                    // callback, so it cannot tell a newly created cart from one
                                    // that was found.
                                    callback?.onShoppingCartId(data, error)
                                }
                            },
                        )
                    } else {
                        callback?.onShoppingCartId(data, error)
                    }
                }
            },
        )
    }
}
