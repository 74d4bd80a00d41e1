package app.tordanex

import com.android.volley.VolleyError
import network2.JsonRequest
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel

/**
 * Routes both network callbacks into one onCartCreated call: on success the error is null, on failure the
 * value is null. Progress is ignored.
 */
fun interface CreateCartListener : JsonRequest.ApiListener<TordaNexShoppingCartIdModel> {
    fun onCartCreated(value: TordaNexShoppingCartIdModel?, error: VolleyError?)

    override fun onResponse(response: TordaNexShoppingCartIdModel?) = onCartCreated(response, null)

    override fun onErrorResponse(error: VolleyError?) = onCartCreated(null, error)

    override fun onProgress(progress: Float) {}
}
