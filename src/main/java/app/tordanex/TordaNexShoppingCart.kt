/*
 * Suspends until the service delivers the shopping cart for the given order, bridging the
 * listener-based getShoppingCart into a coroutine.
 */
package app.tordanex

import app.common.util.resumeWithResultOrException
import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel

suspend fun TordaNexService.awaitShoppingCart(
    userId: String,
    orderId: Int,
): TordaNexShoppingCartModel =
    suspendCancellableCoroutine { continuation ->
        getShoppingCart(userId, orderId, object : ShoppingCartListener {
            override fun onShoppingCart(
                value: TordaNexShoppingCartModel?,
                error: VolleyError?,
            ) {
                // The cart and the error are handed to resumeWithResultOrException, which decides
                // between returning the cart and throwing.
                continuation.resumeWithResultOrException(value, error)
            }
        })
    }
