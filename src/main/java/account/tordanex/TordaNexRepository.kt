/*
 * Declares the repository contract for coin packs, shopping carts, checkout and order reset.
 * Results come back in four styles: LiveData, a completion lambda taking a Result, nullable
 * listener callbacks, and suspend functions.
 */
package account.tordanex

import androidx.lifecycle.LiveData
import callback.BuyOptionsCallback
import callback.BuyOptionsCheckoutCallback
import callback.BuyOptionsShoppingCartIdCallback
import callback.ErrorCallback
import callback.IntPairCallback
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.models.ModelCoinsPack
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

interface TordaNexRepository {
    fun getAdsNumber(): LiveData<Int>

    /**
     * The caller supplies the CoroutineScope, and the outcome, success or failure, arrives as a
     * Result in completion.
     */
    fun loadCoinPacks(userId: String, coroutineScope: CoroutineScope, completion: (Result<List<ModelCoinsPack>>) -> Unit)

    /**
     * Pack identifiers are Strings here but Ints in submitPacks. Every listener in this interface
     * is nullable, so callers may pass null.
     */
    fun buyCoinPacks(userId: String, cartType: Int, packs: List<String>, adId: String, listener: IntPairCallback?)

    fun submitPacks(userId: String, cartType: Int, packsIds: List<Int>, listener: ErrorCallback?)

    suspend fun getShoppingCart(userId: String, cartId: Int): TordaNexShoppingCartModel

    fun loadTordaNex(userId: String, categoryId: String, listener: BuyOptionsCallback?)

    suspend fun refreshCart(userId: String)

    fun checkout(userId: String, cartId: Int, paymentRequestModel: TordaNexPaymentRequestModel, listener: BuyOptionsCheckoutCallback?)

    fun resetOrder(userId: String, orderId: Boolean, listener: BuyOptionsShoppingCartIdCallback?)
}
