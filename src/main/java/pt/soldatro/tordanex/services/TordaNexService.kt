/*
 * Declares the shopping cart operations: creating or looking up a cart id, reading a cart and the
 * resources of a category, adding and removing packs, and checking out. Every call takes userId
 * and newApiFt, and the calls that act on one cart also take its orderId.
 */
package pt.soldatro.tordanex.services

import pt.soldatro.tordanex.services.api.TordaNexAddToCartApiDTO
import pt.soldatro.tordanex.services.api.TordaNexAddToCartRequestApiDTO
import pt.soldatro.tordanex.services.api.TordaNexApiDTO
import pt.soldatro.tordanex.services.api.TordaNexCheckoutApiDTO
import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO
import pt.soldatro.tordanex.services.api.TordaNexShoppingCartApiDTO
import pt.soldatro.tordanex.services.api.TordaNexShoppingCartIdApiDTO

interface TordaNexService {
    /**
     * Returns the same id DTO as getShoppingCartId, so callers get an id by either route.
     */
    suspend fun createShoppingCart(userId: String, newApiFt: Boolean): TordaNexShoppingCartIdApiDTO?

    suspend fun getShoppingCart(userId: String, orderId: Int, newApiFt: Boolean): TordaNexShoppingCartApiDTO?

    suspend fun getShoppingCartId(userId: String, createIfNotExists: Boolean, newApiFt: Boolean): TordaNexShoppingCartIdApiDTO?

    suspend fun getResources(userId: String, categoryId: String, newApiFt: Boolean): TordaNexApiDTO?

    suspend fun removePacksFromCart(userId: String, orderId: Int, packsIds: List<String>, newApiFt: Boolean)

    /**
     * Returns the added item's id and the basket total, while removePacksFromCart returns nothing.
     */
    suspend fun addPacksToCart(
        userId: String,
        orderId: Int,
        addToCartRequest: TordaNexAddToCartRequestApiDTO,
        newApiFt: Boolean
    ): TordaNexAddToCartApiDTO?

    suspend fun checkout(
        userId: String,
        orderId: Int,
        paymentRequest: TordaNexPaymentRequestApiDTO,
        newApiFt: Boolean
    ): TordaNexCheckoutApiDTO?
}
