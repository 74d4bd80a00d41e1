package pt.soldatro.tordanex.services

import pt.soldatro.tordanex.services.api.TordaNexAddToCartApiDTO
import pt.soldatro.tordanex.services.api.TordaNexAddToCartRequestApiDTO
import pt.soldatro.tordanex.services.api.TordaNexOrderResponseApiDTO
import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO
import pt.soldatro.tordanex.services.api.TordaNexResponseApiDTO

/**
 * Every call takes newApiFt, so an implementation can choose its API path per request rather than
 * per instance.
 */
interface TordaNexService {
    /**
     * Returns Unit, so the caller gets no payment response data from this call.
     */
    suspend fun payOrder(
        userId: String,
        orderId: Int,
        paymentRequest: TordaNexPaymentRequestApiDTO,
        newApiFt: Boolean
    )
    
    suspend fun addToCart(
        userId: String,
        orderId: Int,
        addToCartRequest: TordaNexAddToCartRequestApiDTO,
        newApiFt: Boolean
    ): TordaNexAddToCartApiDTO
    
    suspend fun addPacks(
        userId: String,
        orderId: Int,
        packsIds: List<String>,
        newApiFt: Boolean
    ): Boolean
    
    suspend fun getCategoryOptions(
        userId: String,
        categoryId: String,
        newApiFt: Boolean
    ): TordaNexResponseApiDTO
    
    /**
     * Takes no order id, unlike getOrder; createIfNotExists is the only extra input.
     */
    suspend fun getOrCreateOrder(
        userId: String,
        createIfNotExists: Boolean,
        newApiFt: Boolean
    ): TordaNexOrderResponseApiDTO
    
    suspend fun getOrder(
        userId: String,
        orderId: Int,
        newApiFt: Boolean
    ): TordaNexOrderResponseApiDTO
    
    /**
     * Takes no order id, only the user.
     */
    suspend fun getCart(
        userId: String,
        newApiFt: Boolean
    ): TordaNexOrderResponseApiDTO
}
