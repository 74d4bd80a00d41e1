/*
 * Adapts the network layer's separate success, error and progress callbacks into one onComplete
 * call, so a caller handles an asset response or its error in one place. Progress updates are
 * dropped.
 */
package pt.soldatro.core.backend.services.tordanex

import com.android.volley.VolleyError
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO
import pt.soldatro.legacy.backend.NetworkRequest

fun interface TordaNexAssetApiServiceGetAssetsListener : NetworkRequest.OnNetworkResponseListener<TordaNexAssetsApiDTO> {
    fun onComplete(response: TordaNexAssetsApiDTO?, error: VolleyError?)

    override fun onResponse(response: TordaNexAssetsApiDTO?) {
        onComplete(response, null)
    }

    override fun onErrorResponse(error: VolleyError?) {
        onComplete(null, error)
    }

    override fun onProgress(progress: Float) {
    }
}
