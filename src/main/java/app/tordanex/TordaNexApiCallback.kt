package app.tordanex

import com.android.volley.VolleyError
import network2.JsonRequest
import pt.soldatro.core.models.tordanex.TordaNexModel

/**
 * Routes both network callbacks into one onResult call: on success the error is null, on failure the
 * value is null. Progress is ignored.
 */
fun interface TordaNexApiCallback : JsonRequest.ApiListener<TordaNexModel> {
    fun onResult(value: TordaNexModel?, error: VolleyError?)

    override fun onResponse(response: TordaNexModel?) = onResult(response, null)

    override fun onErrorResponse(error: VolleyError?) = onResult(null, error)

    override fun onProgress(progress: Float) {}
}
