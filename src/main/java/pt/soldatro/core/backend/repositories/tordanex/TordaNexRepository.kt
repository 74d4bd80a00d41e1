/*
 * Declares a repository for shopping-cart and pack operations that mixes suspend calls, a LiveData
 * count and listener callbacks, and adds suspend wrappers for four of the listener methods. Each
 * wrapper suspends in suspendCancellableCoroutine and passes an anonymous listener to the matching
 * repository method. That listener resumes the coroutine through resumeWithResult with its
 * response and error. The listener is the only way back to the caller, so an implementation that
 * never invokes it leaves the caller suspended until its coroutine is cancelled.
 */
package pt.soldatro.core.backend.repositories.tordanex

import androidx.lifecycle.LiveData
import com.android.volley.VolleyError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexAddPacksToCartListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexCheckoutListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexGetResourcesListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexGetShoppingCartIdListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexRemovePacksFromCartListener
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.core.models.ModelCoinsPack
import pt.soldatro.core.models.tordanex.TordaNexModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

/**
 * Listener parameters are nullable, so a caller may start an operation without receiving its
 * result; listPacks reports through a Result callback instead, and the wrappers below always
 * supply a listener.
 */
interface TordaNexRepository {
    suspend fun getShoppingCart(userId: String, orderId: Int): TordaNexShoppingCartModel
    suspend fun updateShoppingCartCount(userId: String)
    fun listPacks(userId: String, coroutineScope: CoroutineScope, completion: (Result<List<ModelCoinsPack>>) -> Unit)
    fun addPacksToCart(userId: String, orderId: Int, packs: List<String>, adId: String, listener: TordaNexAddPacksToCartListener?)
    fun checkout(userId: String, orderId: Int, paymentRequestModel: TordaNexPaymentRequestModel, listener: TordaNexCheckoutListener?)
    fun removePacksFromCart(userId: String, orderId: Int, packsIds: List<Int>, listener: TordaNexRemovePacksFromCartListener?)
    fun getShoppingCartId(userId: String, createIfNotExists: Boolean, listener: TordaNexGetShoppingCartIdListener?)
    /**
     * Returns an observable count rather than a value, so observers see every later update made by
     * the other calls.
     */
    fun getShoppingCartCount(): LiveData<Int>
    fun getResources(userId: String, categoryId: String, listener: TordaNexGetResourcesListener?)
}

/**
 * Suspends until the packs are added, returning the number of successful and failed additions.
 */
suspend fun TordaNexRepository.awaitAddPacksToCart(
    userId: String,
    orderId: Int,
    packs: List<String>,
    adId: String
): Pair<Int, Int> = suspendCancellableCoroutine { continuation ->
    addPacksToCart(userId, orderId, packs, adId, object : TordaNexAddPacksToCartListener {
        override fun onPacksAdded(successNumber: Int, failedNumber: Int) {
            // This listener carries no error, so null is passed as the error, and the pair holds
            // successes first and failures second.
            continuation.resumeWithResult(successNumber to failedNumber, null)
        }
    })
}

suspend fun TordaNexRepository.awaitResources(
    userId: String,
    categoryId: String
): TordaNexModel? = suspendCancellableCoroutine { continuation ->
    getResources(userId, categoryId, object : TordaNexGetResourcesListener {
        // The response is nullable, so the wrapper's result stays nullable even when no error is
        // reported.
        override fun onResourcesResponse(response: TordaNexModel?, error: VolleyError?) {
            continuation.resumeWithResult(response, error)
        }
    })
}

suspend fun TordaNexRepository.awaitShoppingCartId(
    userId: String,
    createIfNotExists: Boolean
): TordaNexShoppingCartIdModel? = suspendCancellableCoroutine { continuation ->
    getShoppingCartId(userId, createIfNotExists, object : TordaNexGetShoppingCartIdListener {
        // createIfNotExists is forwarded unchanged, and the listener's cart-id response and Volley
        // error both go to resumeWithResult.
        override fun onShoppingCartIdResponse(response: TordaNexShoppingCartIdModel?, error: VolleyError?) {
            continuation.resumeWithResult(response, error)
        }
    })
}

suspend fun TordaNexRepository.awaitRemovePacksFromCart(
    userId: String,
    orderId: Int,
    packsIds: List<Int>
) {
    // The explicit Unit type argument is needed because the block is a statement whose last
    // expression is the listener call, so no expected type exists for inference.
    suspendCancellableCoroutine<Unit> { continuation ->
        removePacksFromCart(userId, orderId, packsIds, object : TordaNexRemovePacksFromCartListener {
            override fun onPacksRemoved(error: VolleyError?) {
                // Removal returns no data, so Unit is passed together with the Volley error.
                continuation.resumeWithResult(Unit, error)
            }
        })
    }
}
