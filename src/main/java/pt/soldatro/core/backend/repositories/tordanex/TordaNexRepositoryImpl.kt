/*
 * Implements the repository by sending cart calls to TordaNexService and pack metadata requests to
 * AssetsRepository, and keeps one shopping-cart count LiveData. getShoppingCart fetches the cart
 * and the assets, publishes adsNumber as the count and labels each detail from the short-name map.
 * updateShoppingCartCount looks up an existing cart id without creating one, then reuses
 * getShoppingCart for its count update. listPacks turns the assets' credits pack group into
 * ModelCoinsPack items with price and promo percentage. The listener methods forward service
 * results, and getShoppingCartId also resets the count when the order id is 0.
 */
package pt.soldatro.core.backend.repositories.tordanex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.repositories.assets.AssetsRepository
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexAddPacksToCartListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexCheckoutListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexGetResourcesListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexGetShoppingCartIdListener
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexRemovePacksFromCartListener
import pt.soldatro.core.backend.services.tordanex.TordaNexService
import pt.soldatro.core.backend.services.tordanex.awaitShoppingCart
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO
import pt.soldatro.core.models.ModelCoinsPack
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel

internal class TordaNexRepositoryImpl(
    private val assetsRepository: AssetsRepository,
    private val tordaNexService: TordaNexService
) : TordaNexRepository {

    /**
     * The lazy creates the instance on first access and the getter below always returns that same
     * instance, so the LiveData handed out by getShoppingCartCount is the one later writes update.
     */
    private val shoppingCartCount = lazy { MutableLiveData<Int>() }
    private val shoppingCartCountLiveData: MutableLiveData<Int>
        get() = shoppingCartCount.value

    /**
     * requireNotNull throws IllegalArgumentException when the service yields no cart. The count is
     * published before labels are applied, and a null adsNumber counts as 0.
     */
    override suspend fun getShoppingCart(userId: String, orderId: Int): TordaNexShoppingCartModel {
        val shoppingCart = requireNotNull(tordaNexService.awaitShoppingCart(userId, orderId))
        val assets = assetsRepository.getTordaNexAssets(userId)
        setShoppingCartCount(shoppingCart.adsNumber ?: 0)
        // Each label is looked up in packShortNames by detail.pack; a null assets object, a null
        // map or a missing key sets packLabel to null, overwriting any earlier value.
        shoppingCart.details?.forEach { details ->
            details.packLabel = assets?.packShortNames?.get(details.pack)
        }
        return shoppingCart
    }

    private fun setShoppingCartCount(count: Int) {
        // LiveData.setValue must run on the main thread, so every path that reaches this,
        // including the service callback in getShoppingCartId, has to be on that thread.
        shoppingCartCountLiveData.value = count
    }

    override suspend fun updateShoppingCartCount(userId: String) {
        // Passing false means no cart is created; a null response or null orderId throws before
        // getShoppingCart runs. The returned cart is discarded, and the call matters only for the
        // count it publishes.
        val orderId = requireNotNull(awaitShoppingCartId(userId, false)?.orderId)
        getShoppingCart(userId, orderId)
    }

    override fun listPacks(
        userId: String,
        coroutineScope: CoroutineScope,
        completion: (Result<List<ModelCoinsPack>>) -> Unit
    ) {
        // Asset failures reach completion unchanged; on success, the packs are built synchronously
        // inside the callback.
        assetsRepository.requestTordaNexAssets(userId, coroutineScope) { assetsResult ->
            assetsResult
                .onSuccess { assets ->
                    completion(Result.success(buildPacks(assets)))
                }
                .onFailure { error ->
                    completion(Result.failure(error))
                }
        }
    }

    private fun buildPacks(assets: TordaNexAssetsApiDTO): List<ModelCoinsPack> {
        val coinsPacks = mutableListOf<ModelCoinsPack>()
        // Only the options of the group keyed "credits" become packs, in listed order; a missing
        // group or options list yields an empty list, and a missing price entry leaves pricesModel
        // null.
        assets.packGroups?.get("credits")?.options?.forEach { packKey ->
            val pricesModel = assets.prices[packKey]
            // Discount in percent relative to the current price; 0 when no complete promo data
            val promoPercentage = if (pricesModel?.hasPromo == true) {
                val originalPrice = pricesModel.originalPrice
                val price = pricesModel.price
                // With originalPrice 12 and price 10, the percentage is (2 × 100) / 10 = 20.
                if (originalPrice != null && price != null) {
                    ((originalPrice - price) * 100) / price
                } else {
                    0f
                }
            } else {
                0f
            }
            // A missing title or short name becomes an empty string and a missing price becomes
            // 0f; the arguments go in the order title, price, promo, short name, key.
            coinsPacks.add(
                ModelCoinsPack(
                    assets.packTitles[packKey].orEmpty(),
                    pricesModel?.price ?: 0f,
                    promoPercentage,
                    assets.packShortNames?.get(packKey).orEmpty(),
                    packKey
                )
            )
        }
        return coinsPacks
    }

    override fun addPacksToCart(
        userId: String,
        orderId: Int,
        packs: List<String>,
        adId: String,
        listener: TordaNexAddPacksToCartListener?
    ) {
        // Each of these forwarding methods drops the service result when the listener is null.
        tordaNexService.addPacksToCart(userId, orderId, packs, adId) { successNumber, failedNumber ->
            listener?.onPacksAdded(successNumber, failedNumber)
        }
    }

    override fun checkout(
        userId: String,
        orderId: Int,
        paymentRequestModel: TordaNexPaymentRequestModel,
        listener: TordaNexCheckoutListener?
    ) {
        // Checkout leaves the cached count untouched, so observers see a change only after a later
        // getShoppingCart or getShoppingCartId call.
        tordaNexService.checkout(userId, orderId, paymentRequestModel) { response, error ->
            listener?.onCheckoutResponse(response, error)
        }
    }

    override fun removePacksFromCart(
        userId: String,
        orderId: Int,
        packsIds: List<Int>,
        listener: TordaNexRemovePacksFromCartListener?
    ) {
        tordaNexService.removePacksFromCart(userId, orderId, packsIds) { error ->
            listener?.onPacksRemoved(error)
        }
    }

    override fun getShoppingCartId(
        userId: String,
        createIfNotExists: Boolean,
        listener: TordaNexGetShoppingCartIdListener?
    ) {
        tordaNexService.getShoppingCartId(userId, createIfNotExists) { data, error ->
            if (data?.orderId == 0) {
                setShoppingCartCount(0)
            }
            listener?.onShoppingCartIdResponse(data, error)
        }
    }

    /**
     * This returns the mutable instance typed as read-only LiveData, so only this class writes the
     * count.
     */
    override fun getShoppingCartCount(): LiveData<Int> = shoppingCartCountLiveData

    override fun getResources(userId: String, categoryId: String, listener: TordaNexGetResourcesListener?) {
        tordaNexService.getResources(userId, categoryId) { data, error ->
            listener?.onResourcesResponse(data, error)
        }
    }

    companion object
}
