/*
 * Implements TordaNexRepository by relaying TordaNexService callbacks to the repository's listener
 * types and by enriching service data with assets fetched through TordaNexAssetsApi. The only
 * shared state is a lazily built MutableLiveData holding the ads count: getShoppingCart and
 * resetOrder post to it, and getAdsNumber exposes it. refreshCart chains the other calls in order.
 * It first resets the order through cancelOrderAwait, then loads the cart for the returned id,
 * which also refreshes the ads count and the pack labels.
 */
package account.tordanex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tordanex.TordaNexService
import app.tordanex.AddPacksListener
import app.tordanex.AdsApiListener
import app.tordanex.TordaNexApiCallback
import app.tordanex.CheckoutApiCallback
import app.tordanex.ShoppingCartApiCallback
import app.tordanex.awaitShoppingCart
import app.tordanex.asset.TordaNexAssetsApi
import callback.BuyOptionsCallback
import callback.BuyOptionsCheckoutCallback
import callback.BuyOptionsShoppingCartIdCallback
import callback.ErrorCallback
import callback.IntPairCallback
import com.android.volley.VolleyError
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO
import pt.soldatro.core.models.ModelCoinsPack
import pt.soldatro.core.models.tordanex.TordaNexModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel

class TordaNexRepositoryImpl(
    private val assetsRepository: TordaNexAssetsApi,
    private val tordaNexService: TordaNexService,
) : TordaNexRepository {

    /**
     * Created on first access; postValue lets updates arrive from callback or coroutine threads
     * that are not the main thread.
     */
    private val liveData: Lazy<MutableLiveData<Int>> = lazy { MutableLiveData() }
    private val getLiveData: MutableLiveData<Int>
        get() = liveData.value

    /**
     * Only options listed in the credits group become packs, in that order; with no credits group
     * the list is empty. Missing titles or short names become empty strings and a missing price
     * becomes 0. Example: originalPrice 12 and price 10 with a promo give (12 - 10) * 100 / 10 =
     * 20.
     */
    private fun TordaNexAssetsApiDTO.buildCoinPacks(): List<ModelCoinsPack> {
        val coinPacks = mutableListOf<ModelCoinsPack>()
        val creditsGroup = packGroups?.get("credits")
        creditsGroup?.options?.forEach { optionId ->
            val pricing = prices[optionId]
            val originalPrice = pricing?.originalPrice
            val finalPrice = pricing?.price
            // Discount in percent of the current price, only for promoted packs with both prices known
            val percentage = if (pricing?.hasPromo == true && originalPrice != null && finalPrice != null) {
                ((originalPrice - finalPrice) * 100) / finalPrice
            } else 0f
            coinPacks.add(
                ModelCoinsPack(
                    packTitles[optionId] ?: "",
                    pricing?.price ?: 0f,
                    percentage,
                    packShortNames?.get(optionId) ?: "",
                    optionId,
                )
            )
        }
        return coinPacks
    }

    private fun updateAdsNumber(adsNumber: Int) {
        getLiveData.postValue(adsNumber)
    }

    override fun getAdsNumber(): LiveData<Int> = getLiveData

    override fun loadCoinPacks(userId: String, coroutineScope: CoroutineScope, completion: (Result<List<ModelCoinsPack>>) -> Unit) {
        assetsRepository.fetchAssets(userId, coroutineScope) { result ->
            if (result.isSuccess) {
                val dto = result.getOrThrow()
                completion(Result.success(dto.buildCoinPacks()))
            }
            result.exceptionOrNull()?.let { e -> completion(Result.failure(e)) }
        }
    }

    /**
     * Counters are passed through unchanged; with a null listener the result is dropped.
     */
    override fun buyCoinPacks(userId: String, cartType: Int, packs: List<String>, adId: String, listener: IntPairCallback?) {
        tordaNexService.addPacksToCart(userId, cartType, packs, adId, object : AdsApiListener {
            override fun onCountersUpdated(first: Int, second: Int) {
                listener?.onResult(first, second)
            }
        })
    }

    override fun submitPacks(userId: String, cartType: Int, packsIds: List<Int>, listener: ErrorCallback?) {
        tordaNexService.addPacksToOrder(userId, cartType, packsIds, object : AddPacksListener {
            override fun onResult(error: VolleyError?) {
                listener?.onErrorResponse(error)
            }
        })
    }

    /**
     * Loads the cart before the assets. It then posts the cart's ads count, or 0 when that is
     * absent, and labels each detail with its pack's short name from the assets, or null when the
     * pack has none. The details are changed in place on the returned cart.
     */
    override suspend fun getShoppingCart(userId: String, cartId: Int): TordaNexShoppingCartModel {
        val cart = tordaNexService.awaitShoppingCart(userId, cartId)
        val dto = assetsRepository.fetchAssetsSuspend(userId)
        updateAdsNumber(cart.adsNumber ?: 0)
        cart.details?.forEach { detail ->
            val shortName = dto.packShortNames?.get(detail.pack)
            detail.packLabel = shortName
        }
        return cart
    }

    override fun loadTordaNex(userId: String, categoryId: String, listener: BuyOptionsCallback?) {
        tordaNexService.getCategoryResources(userId, categoryId, object : TordaNexApiCallback {
            override fun onResult(model: TordaNexModel?, e: VolleyError?) {
                listener?.onResponse(model, e)
            }
        })
    }

    override suspend fun refreshCart(userId: String) {
        // requireNotNull throws IllegalArgumentException when the reset returns no orderId; the
        // reloaded cart is discarded, and the call is kept for its update of the ads count.
        val orderId = requireNotNull(cancelOrderAwait(userId = userId, orderId = false).orderId)
        getShoppingCart(userId, orderId)
    }

    override fun checkout(
        userId: String,
        cartId: Int,
        paymentRequestModel: TordaNexPaymentRequestModel,
        listener: BuyOptionsCheckoutCallback?
    ) = tordaNexService.checkout(userId, cartId, paymentRequestModel, object : CheckoutApiCallback {
        override fun onResult(model: TordaNexCheckoutApiModel?, e: VolleyError?) {
            listener?.onResponse(model, e)
        }
    })

    override fun resetOrder(userId: String, orderId: Boolean, listener: BuyOptionsShoppingCartIdCallback?) {
        tordaNexService.getShoppingCartIdOrCreate(userId, orderId, object : ShoppingCartApiCallback {
            override fun onShoppingCartId(model: TordaNexShoppingCartIdModel?, e: VolleyError?) {
                // An orderId of 0 clears the ads count before the listener receives the response.
                if (model?.orderId == 0) updateAdsNumber(0)
                listener?.onResponse(model, e)
            }
        })
    }

    companion object

}
