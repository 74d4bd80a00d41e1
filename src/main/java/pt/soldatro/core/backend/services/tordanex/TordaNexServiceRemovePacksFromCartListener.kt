package pt.soldatro.core.backend.services.tordanex

import com.android.volley.VolleyError
import pt.soldatro.legacy.backend.NetworkRequest
import pt.soldatro.legacy.models.EmptyResponseApiModel

/**
 * This listener wraps [NetworkRequest.OnNetworkResponseListener] to represent the listener for the response of
 * removing packs from the shopping cart
 */
fun interface TordaNexServiceRemovePacksFromCartListener : NetworkRequest.OnNetworkResponseListener<EmptyResponseApiModel> {
    override fun onProgress(progress: Float) {
    }

    override fun onErrorResponse(error: VolleyError?) {
        onRemovePacksFailed(error)
    }

    /**
     * A successful response is reported through onRemovePacksFailed with a null error, so a null
     * error means the removal succeeded.
     */
    override fun onResponse(response: EmptyResponseApiModel?) {
        onRemovePacksFailed(null)
    }

    /**
     * This method will be called when packs were removed from shopping cart
     * [error] The error, if there was any
     */
    fun onRemovePacksFailed(error: VolleyError?)
}
