package pt.soldatro.tordanex.repositories

import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO

/**
 * This is the Buy Options repository
 */
internal interface TordaNexRepository {

    /**
     * Get the order header.
     */
    suspend fun getOrderHeader(userId: String, orderId: Int): Any

    /**
     * Get the user order
     */
    suspend fun getOrderItems(userId: String): Any

    /**
     * Get wallet info
     */
    suspend fun getOrCreateWallet(userId: String, createIfNotExists: Boolean): Any

    /**
     * Get a category, with packs
     */
    suspend fun getCategoryItems(userId: String, categoryId: String): Any

    /**
     * Get cart summary
     */
    suspend fun getCart(userId: String): Any

    /**
     * Add packs to the order
     */
    suspend fun addPacks(userId: String, orderId: Int, packsIds: List<Int>): Any

    /**
     * Submit payment
     */
    suspend fun submitPayment(userId: String, orderId: Int, paymentRequest: TordaNexPaymentRequestApiDTO): Any

    /**
     * Add packs with ad
     */
    suspend fun addPacksWithAd(userId: String, orderId: Int, packs: List<Int>, adId: String): Any
}
