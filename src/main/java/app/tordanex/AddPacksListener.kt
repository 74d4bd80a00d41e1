package app.tordanex

import com.android.volley.VolleyError
import network2.JsonRequest
import pt.soldatro.legacy.models.EmptyResponseApiModel

/**
 * Reports the end of a pack removal through onResult: the error is null when it succeeded.
 * Progress is ignored.
 */
fun interface AddPacksListener : JsonRequest.ApiListener<EmptyResponseApiModel> {
    fun onResult(error: VolleyError?)

    override fun onResponse(response: EmptyResponseApiModel?) = onResult(null)

    override fun onErrorResponse(error: VolleyError?) = onResult(error)

    override fun onProgress(progress: Float) {}
}
