package app.tordanex

import com.android.volley.VolleyError
import network2.JsonRequest
import pt.soldatro.core.models.tordanex.TordaNexAddToCartModel

/**
 * Routes both network callbacks into one onAddResult call: on success the error is null, on failure the
 * value is null. Progress is ignored.
 */
fun interface AddToCartListener : JsonRequest.ApiListener<TordaNexAddToCartModel> {
    fun onAddResult(value: TordaNexAddToCartModel?, error: VolleyError?)

    override fun onResponse(response: TordaNexAddToCartModel?) = onAddResult(response, null)

    override fun onErrorResponse(error: VolleyError?) = onAddResult(null, error)

    override fun onProgress(progress: Float) {}
}
