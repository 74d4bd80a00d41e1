/*
 * Forwards buy-options calls to the injected route provider, adding logic in two places.
 * getShoppingCartId can chain a second request: when asked to create a missing cart and the lookup
 * reports order id 0 with no error, it calls createShoppingCart and passes that result on instead.
 * addPacksToCart sends one add request per pack and tallies the outcomes in two counters,
 * reporting once after every pack has answered.
 */
package pt.soldatro.core.backend.services.tordanex

import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref
import pt.soldatro.core.models.tordanex.TordaNexAddToCartModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

/**
 * [TordaNexService] that delegates every request to a [TordaNexRouteProvider].
 */
internal class TordaNexServiceImpl constructor(private val routeProvider: TordaNexRouteProvider) : TordaNexService {

    override fun removePacksFromCart(userId: String, orderId: Int, packsIds: List<Int>, listener: TordaNexServiceRemovePacksFromCartListener) {
        routeProvider.removePacksFromCart(userId, orderId, packsIds, listener)
    }

    override fun getResources(userId: String, categoryId: String, listener: TordaNexServiceGetResourcesListener) {
        routeProvider.getResources(userId, categoryId, listener)
    }

    override fun getShoppingCart(userId: String, orderId: Int, listener: TordaNexServiceGetShoppingCartListener) {
        routeProvider.getShoppingCart(userId, orderId, listener)
    }

    override fun checkout(userId: String, orderId: Int, paymentRequestModel: TordaNexPaymentRequestModel, listener: TordaNexServiceCheckoutListener) {
        routeProvider.checkout(userId, orderId, paymentRequestModel, listener)
    }

    override fun getShoppingCartId(userId: String, createIfNotExists: Boolean, listener: TordaNexServiceGetShoppingCartIdListener) {
        routeProvider.getShoppingCartId(userId, object : TordaNexServiceGetShoppingCartIdListener {
            override fun onComplete(response: TordaNexShoppingCartIdModel?, error: VolleyError?) {
                if (createIfNotExists) {
                    // A null response fails this test because null is not equal to 0, so it is
                    // forwarded as is; for example orderId 0 triggers creation, while orderId 57
                    // goes straight to the listener.
                    if (response?.orderId == 0 && error == null) {
                        //create new shopping cart
                        routeProvider.createShoppingCart(userId, object : TordaNexServiceCreateShoppingCartListener {
                            override fun onComplete(item: TordaNexShoppingCartIdModel?, error: VolleyError?) {
                                listener?.onComplete(item, error)
                            }
                        })
                        // Returning here keeps the original lookup result from also being
                        // delivered, so the listener is called once, with the created cart.
                        return
                    }
                }
                listener?.onComplete(response, error)
            }
        })
    }

    override fun addPacksToCart(userId: String, orderId: Int, packs: List<String>, adId: String, listener: TordaNexServiceAddPacksToCartListener) {
        // Both counters are shared by every per-pack callback of this call; with an empty packs
        // list no request is sent and the listener is never called.
        val successCount = Ref.IntRef()
        val failureCount = Ref.IntRef()

        packs.forEach {
            routeProvider.addToCart(userId, orderId, it, adId, object : TordaNexServiceAddToCartListener {
                override fun onComplete(item: TordaNexAddToCartModel?, error: VolleyError?) {
                    // A pack counts as added only when an item came back and no error was
                    // reported; a null item without an error counts as a failure.
                    if (item != null && error == null) {
                        updateAddToCartCounts(successCount, failureCount, packs, listener, true)
                    } else {
                        updateAddToCartCounts(successCount, failureCount, packs, listener, false)
                    }
                }
            })
        }
    }

    /**
     * Records the outcome of one pack request and notifies the listener once every pack has answered.
     */
    @Synchronized
    private fun updateAddToCartCounts(successCount: Ref.IntRef, failureCount: Ref.IntRef, packs: List<String>, listener: TordaNexServiceAddPacksToCartListener?, record: Boolean) {
        if (record) {
            successCount.element++
        } else {
            failureCount.element++
        }
        // The sum is compared against the total pack count, so for 3 packs where 2 succeed and 1
        // fails, onPacksAdded(2, 1) fires on the third callback only; @Synchronized on the
        // instance keeps concurrent callbacks from losing increments.
        if (successCount.element + failureCount.element == packs.size && listener != null) {
            listener.onPacksAdded(successCount.element, failureCount.element)
        }
    }
}
