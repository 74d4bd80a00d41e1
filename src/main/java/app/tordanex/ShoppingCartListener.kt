package app.tordanex

import com.android.volley.VolleyError
import network2.JsonRequest
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel

/**
 * Routes both network callbacks into one onShoppingCart call: on success the error is null, on failure the
 * value is null. Progress is ignored.
 */
fun interface ShoppingCartListener : JsonRequest.ApiListener<TordaNexShoppingCartModel> {
    fun onShoppingCart(value: TordaNexShoppingCartModel?, error: VolleyError?)

    override fun onResponse(response: TordaNexShoppingCartModel?) = onShoppingCart(response, null)

    override fun onErrorResponse(error: VolleyError?) = onShoppingCart(null, error)

    override fun onProgress(progress: Float) {}
}
