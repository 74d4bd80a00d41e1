/*
 * A checkout callback that receives the response model or a VolleyError, and both parameters are
 * declared nullable.
 */
package pt.soldatro.core.backend.repositories.tordanex.listeners

import com.android.volley.VolleyError
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel

interface TordaNexCheckoutListener {
    fun onCheckoutResponse(response: TordaNexCheckoutApiModel?, error: VolleyError?)
}
