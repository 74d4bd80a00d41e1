package app.tordanex

import com.android.volley.VolleyError
import network2.JsonRequest
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel

/**
 * Routes both network callbacks into one onShoppingCartId call: on success the error is null, on failure the
 * value is null. Progress is ignored.
 */
fun interface ShoppingCartApiCallback : JsonRequest.ApiListener<TordaNexShoppingCartIdModel> {
    fun onShoppingCartId(value: TordaNexShoppingCartIdModel?, error: VolleyError?)

    override fun onResponse(response: TordaNexShoppingCartIdModel?) = onShoppingCartId(response, null)

    override fun onErrorResponse(error: VolleyError?) = onShoppingCartId(null, error)

    override fun onProgress(progress: Float) {}
}
