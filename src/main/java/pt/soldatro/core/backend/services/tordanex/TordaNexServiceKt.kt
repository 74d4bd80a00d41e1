/*
 * Lets coroutine code await the shopping cart: awaitShoppingCart suspends until the listener
 * fires, then passes both the response and the error to resumeWithResult.
 */
package pt.soldatro.core.backend.services.tordanex

import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel

suspend fun TordaNexService.awaitShoppingCart(userId: String, orderId: Int): TordaNexShoppingCartModel? = suspendCancellableCoroutine { continuation ->
    getShoppingCart(userId, orderId, object : TordaNexServiceGetShoppingCartListener {
        override fun onComplete(response: TordaNexShoppingCartModel?, error: VolleyError?) {
            continuation.resumeWithResult(response, error)
        }
    })
}
