package app.tordanex

import com.android.volley.VolleyError
import network2.JsonRequest
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel

/**
 * Routes both network callbacks into one onResult call: on success the error is null, on failure the
 * value is null. Progress is ignored.
 */
fun interface CheckoutApiCallback : JsonRequest.ApiListener<TordaNexCheckoutApiModel> {
    fun onResult(value: TordaNexCheckoutApiModel?, error: VolleyError?)

    override fun onResponse(response: TordaNexCheckoutApiModel?) = onResult(response, null)

    override fun onErrorResponse(error: VolleyError?) = onResult(null, error)

    override fun onProgress(progress: Float) {}
}
