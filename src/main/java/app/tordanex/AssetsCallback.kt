package app.tordanex

import com.android.volley.VolleyError
import network2.JsonRequest
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO

/**
 * Routes both network callbacks into one onAssetsResult call: on success the error is null, on
 * failure the value is null. Progress is ignored.
 */
fun interface AssetsCallback : JsonRequest.ApiListener<TordaNexAssetsApiDTO> {
    fun onAssetsResult(value: TordaNexAssetsApiDTO?, error: VolleyError?)

    override fun onResponse(response: TordaNexAssetsApiDTO?) = onAssetsResult(response, null)

    override fun onErrorResponse(error: VolleyError?) = onAssetsResult(null, error)

    override fun onProgress(progress: Float) {}
}
