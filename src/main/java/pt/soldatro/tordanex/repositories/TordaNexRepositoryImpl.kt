/*
 * Serves a shop's carts, packs and checkout by forwarding each call to TordaNexService with a
 * new-API flag, and merges in pack assets from AssetsRepository. Cart reads push an item count
 * into cartCountFlow: getOrCreateWallet resets it to zero when the order id is 0, and
 * getOrderHeader sets it from the cart's adsNumber. getOrderItems chains the two, finding the
 * existing cart and then loading its header. getCart builds display packs from assets alone, with
 * no service call.
 */
package pt.soldatro.tordanex.repositories

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pt.soldatro.tordanex.dtos.CoinsPackDTO
import pt.soldatro.tordanex.services.TordaNexService
import pt.soldatro.tordanex.services.api.TordaNexAddToCartRequestApiDTO
import pt.soldatro.tordanex.services.api.TordaNexApiDTO
import pt.soldatro.tordanex.services.api.TordaNexCheckoutApiDTO
import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO
import pt.soldatro.tordanex.services.api.TordaNexShoppingCartApiDTO
import pt.soldatro.tordanex.services.api.TordaNexShoppingCartIdApiDTO
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository

class TordaNexRepositoryImpl(
    private val assetsRepository: AssetsRepository,
    private val featureTogglesRepository: FeatureTogglesRepository,
    private val tordaNexService: TordaNexService,
) : TordaNexRepository {

    /**
     * Holds the last known cart item count and starts at 0; only the cart reads below write to it.
     */
    private val cartCountFlow = MutableStateFlow(0)
    /**
     * Read once at construction, so a toggle change takes effect only for a new instance.
     */
    private val useNewApi = featureTogglesRepository.isEnabled(FeatureKey.UseNewAPI)

    override suspend fun getOrCreateWallet(userId: String, createIfNotExists: Boolean): TordaNexShoppingCartIdApiDTO? {
        return if (createIfNotExists) {
            tordaNexService.createShoppingCart(userId, useNewApi)
        } else {
            tordaNexService.getShoppingCartId(userId, createIfNotExists, useNewApi)
        }.also { wallet ->
            if (wallet != null && wallet.orderID == 0) {
                cartCountFlow.emit(0)
            }
        }
    }

    override suspend fun getOrderHeader(userId: String, orderId: Int): TordaNexShoppingCartApiDTO? {
        val response = tordaNexService.getShoppingCart(userId, orderId, useNewApi)
        val assets = assetsRepository.getTordaNexAssets(userId)
        // A null response also sets the count to 0.
        cartCountFlow.emit(response?.adsNumber ?: 0)
        // Labels come from the assets' short names; if the assets or a pack's entry are missing,
        // the label becomes null.
        response?.details?.forEach { detail ->
            detail.packLabel = assets?.packShortNames?.get(detail.pack)
        }
        return response
    }

    override suspend fun getOrderItems(userId: String) {
        // Throws IllegalArgumentException when no cart exists or it has no order id. The header is
        // loaded only for its side effect on cartCountFlow, since its result is discarded.
        val orderId = requireNotNull(getOrCreateWallet(userId = userId, createIfNotExists = false)?.orderID)
        getOrderHeader(userId, orderId)
    }

    override suspend fun getCategoryItems(
        userId: String,
        categoryId: String,
    ): TordaNexApiDTO? {
        return tordaNexService.getResources(userId, categoryId, useNewApi)
    }

    override suspend fun submitPayment(
        userId: String,
        orderId: Int,
        paymentRequest: TordaNexPaymentRequestApiDTO,
    ): TordaNexCheckoutApiDTO? {
        return tordaNexService.checkout(userId, orderId, paymentRequest, useNewApi)
    }

    override suspend fun getCart(userId: String): List<CoinsPackDTO>? {
        // Returns null when there are no assets, and an empty list when there is no "credits"
        // group.
        val packs = assetsRepository.getTordaNexAssets(userId) ?: return null

        return packs.packGroups?.get("credits")?.options?.map { pack ->
            val price = packs.prices[pack]
            // The discount is measured against the current price, for example an original price of
            // 12 and a price of 10 give (12 − 10) × 100 / 10 = 20.
            val discountPercentage = if (price?.hasPromo == true && price.originalPrice != null && price.price != null) {
                (price.originalPrice - price.price).times(100).div(price.price)
            } else 0.0f
            CoinsPackDTO(
                title = packs.packTitles[pack] ?: "",
                price = price?.price ?: 0.0f,
                percentage = discountPercentage,
                coins = packs.packShortNames?.get(pack) ?: "",
                id = pack
            )
        } ?: emptyList()
    }

    /**
     * Adds every pack to the cart concurrently and returns the number of
     * packs added and the number that failed.
     */
    override suspend fun addPacksWithAd(
        userId: String,
        orderId: Int,
        packs: List<String>,
        adId: String,
    ): Pair<Int, Int> {
        var success = 0
        var error = 0
        // coroutineScope returns only after every launched add has finished, so the counts are
        // complete when they are returned.
        coroutineScope {
            packs.forEach { pack ->
                launch {
                    // The ad id is parsed inside each launch, so a non-numeric id counts every
                    // pack as an error, for example "x" with three packs gives (0, 3).
                    val adIdValue = adId.toIntOrNull()
                    if (adIdValue == null) {
                        error++
                        return@launch
                    }
                    val wallet = tordaNexService.addPacksToCart(
                        userId = userId,
                        orderId = orderId,
                        addToCartRequest = TordaNexAddToCartRequestApiDTO(
                            adID = adIdValue,
                            pack = pack
                        ),
                        newApiFt = useNewApi
                    )
                    if (wallet == null) error++
                    else success++
                }
            }
        }
        return success to error
    }

    override suspend fun addPacks(
        userId: String,
        orderId: Int,
        packsIds: List<String>,
    ) {
        tordaNexService.removePacksFromCart(
            userId = userId,
            orderId = orderId,
            packsIds = packsIds,
            newApiFt = useNewApi
        )
    }

    companion object
}
