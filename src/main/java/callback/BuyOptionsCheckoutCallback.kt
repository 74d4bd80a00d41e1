/*
 * Functional callback for a checkout model or Volley error, both nullable.
 */
package callback

import com.android.volley.VolleyError
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel

fun interface BuyOptionsCheckoutCallback {
    fun onResponse(model: TordaNexCheckoutApiModel?, error: VolleyError?)
}
