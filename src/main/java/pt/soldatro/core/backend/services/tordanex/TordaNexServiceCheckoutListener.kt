/*
 * Lets checkout callers implement only onComplete, often as a lambda. Success calls it with the
 * checkout model and a null error, and failure calls it with a null model and the Volley error.
 * Progress updates are discarded.
 */
package pt.soldatro.core.backend.services.tordanex

import com.android.volley.VolleyError
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel
import pt.soldatro.legacy.backend.NetworkRequest

fun interface TordaNexServiceCheckoutListener : NetworkRequest.OnNetworkResponseListener<TordaNexCheckoutApiModel> {
    fun onComplete(response: TordaNexCheckoutApiModel?, error: VolleyError?)

    override fun onResponse(response: TordaNexCheckoutApiModel?) {
        onComplete(response, null)
    }

    override fun onErrorResponse(error: VolleyError?) {
        onComplete(null, error)
    }

    override fun onProgress(progress: Float) {
    }
}
