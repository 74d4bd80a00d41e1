/*
 * Functional callback for a buy-options model or Volley error, both nullable.
 */
package callback

import com.android.volley.VolleyError
import pt.soldatro.core.models.tordanex.TordaNexModel

fun interface BuyOptionsCallback {
    fun onResponse(response: TordaNexModel?, error: VolleyError?)
}
