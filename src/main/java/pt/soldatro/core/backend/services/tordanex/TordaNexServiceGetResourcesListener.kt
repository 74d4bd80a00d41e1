/*
 * Routes resource-fetch success and error callbacks into a single onComplete call that takes
 * either the model or the error. This lets a lambda serve as the listener. Progress is ignored.
 */
package pt.soldatro.core.backend.services.tordanex

import com.android.volley.VolleyError
import pt.soldatro.core.models.tordanex.TordaNexModel
import pt.soldatro.legacy.backend.NetworkRequest

fun interface TordaNexServiceGetResourcesListener : NetworkRequest.OnNetworkResponseListener<TordaNexModel> {
    fun onComplete(response: TordaNexModel?, error: VolleyError?)

    override fun onResponse(response: TordaNexModel?) {
        onComplete(response, null)
    }

    override fun onErrorResponse(error: VolleyError?) {
        onComplete(null, error)
    }

    override fun onProgress(progress: Float) {
    }
}
