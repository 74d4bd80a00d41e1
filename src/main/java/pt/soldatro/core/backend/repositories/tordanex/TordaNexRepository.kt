package pt.soldatro.core.backend.repositories.tordanex

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexAddPacksToCartListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexCheckoutListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexGetResourcesListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexGetShoppingCartIdListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexRemovePacksFromCartListener
import pt.soldatro.core.models.ModelCoinsPack
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

/**
 * Listener-based calls report results asynchronously. Passing a null listener discards the
 * outcome.
 */
interface TordaNexRepository {
    suspend fun getShoppingCart(userId: String, orderId: Int): TordaNexShoppingCartModel
    suspend fun updateShoppingCartCount(userId: String)
    /**
     * Failures arrive as Result.failure in completion rather than being thrown. The given scope
     * runs the underlying assets request.
     */
    fun listPacks(userId: String, coroutineScope: CoroutineScope, completion: (Result<List<ModelCoinsPack>>) -> Unit)
    fun addPacksToCart(userId: String, orderId: Int, packs: List<*>, adId: String, listener: TordaNexAddPacksToCartListener?)
    fun checkout(userId: String, orderId: Int, paymentRequestModel: TordaNexPaymentRequestModel, listener: TordaNexCheckoutListener?)
    fun removePacksFromCart(userId: String, orderId: Int, packsIds: List<*>, listener: TordaNexRemovePacksFromCartListener?)
    fun getShoppingCartId(userId: String, createIfNotExists: Boolean, listener: TordaNexGetShoppingCartIdListener?)
    /**
     * Emits the item count of the current cart. It holds no value until a cart has been loaded or
     * an orderId of 0 is returned.
     */
    fun getShoppingCartCount(): LiveData<Int>
    fun getResources(userId: String, categoryId: String, listener: TordaNexGetResourcesListener?)
}
