/*
 * Merges the add-to-cart network callbacks into one onComplete call. On success it passes the
 * response with a null error, and on failure it passes a null response with the error. Progress is
 * ignored.
 */
package pt.soldatro.core.backend.services.tordanex

import com.android.volley.VolleyError
import pt.soldatro.core.models.tordanex.TordaNexAddToCartModel
import pt.soldatro.legacy.backend.NetworkRequest

fun interface TordaNexServiceAddToCartListener : NetworkRequest.OnNetworkResponseListener<TordaNexAddToCartModel> {
    fun onComplete(response: TordaNexAddToCartModel?, error: VolleyError?)

    override fun onResponse(response: TordaNexAddToCartModel?) {
        onComplete(response, null)
    }

    override fun onErrorResponse(error: VolleyError?) {
        onComplete(null, error)
    }

    override fun onProgress(progress: Float) {
    }
}
