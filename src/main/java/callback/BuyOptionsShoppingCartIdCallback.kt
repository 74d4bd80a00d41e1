/*
 * Functional callback for a shopping cart id model or Volley error, both nullable.
 */
package callback

import com.android.volley.VolleyError
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel

fun interface BuyOptionsShoppingCartIdCallback {
    fun onResponse(model: TordaNexShoppingCartIdModel?, error: VolleyError?)
}
