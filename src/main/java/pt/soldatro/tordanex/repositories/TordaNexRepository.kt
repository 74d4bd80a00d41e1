package pt.soldatro.tordanex.repositories

import pt.soldatro.tordanex.dtos.CoinsPackDTO
import pt.soldatro.tordanex.services.api.TordaNexApiDTO
import pt.soldatro.tordanex.services.api.TordaNexCheckoutApiDTO
import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO
import pt.soldatro.tordanex.services.api.TordaNexShoppingCartApiDTO
import pt.soldatro.tordanex.services.api.TordaNexShoppingCartIdApiDTO

/**
 * This is the Buy Options repository
 */
interface TordaNexRepository {

    /**
     * Get the order header.
     */
    suspend fun getOrderHeader(userId: String, orderId: Int): TordaNexShoppingCartApiDTO?

    /**
     * Get the user order
     */
    suspend fun getOrderItems(userId: String)

    /**
     * Get wallet info
     */
    suspend fun getOrCreateWallet(userId: String, createIfNotExists: Boolean): TordaNexShoppingCartIdApiDTO?

    /**
     * Get a category, with packs
     */
    suspend fun getCategoryItems(userId: String, categoryId: String): TordaNexApiDTO?

    /**
     * Get cart summary
     */
    suspend fun getCart(userId: String): List<CoinsPackDTO>?

    /**
     * Add packs to the order
     */
    suspend fun addPacks(userId: String, orderId: Int, packsIds: List<String>)

    /**
     * Submit payment
     */
    suspend fun submitPayment(userId: String, orderId: Int, paymentRequest: TordaNexPaymentRequestApiDTO): TordaNexCheckoutApiDTO?

    /**
     * Add packs with ad
     */
    suspend fun addPacksWithAd(userId: String, orderId: Int, packs: List<String>, adId: String): Pair<Int, Int>
}
