/*
 * Folds the cart-creation response callbacks into onComplete. It receives a cart id model on
 * success or the Volley error on failure, and the other argument is null. Progress callbacks do
 * nothing.
 */
package pt.soldatro.core.backend.services.tordanex

import com.android.volley.VolleyError
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel
import pt.soldatro.legacy.backend.NetworkRequest

fun interface TordaNexServiceCreateShoppingCartListener : NetworkRequest.OnNetworkResponseListener<TordaNexShoppingCartIdModel> {
    fun onComplete(response: TordaNexShoppingCartIdModel?, error: VolleyError?)

    override fun onResponse(response: TordaNexShoppingCartIdModel?) {
        onComplete(response, null)
    }

    override fun onErrorResponse(error: VolleyError?) {
        onComplete(null, error)
    }

    override fun onProgress(progress: Float) {
    }
}
