/*
 * A callback that delivers the shopping cart id model or a VolleyError, and both parameters are
 * nullable.
 */
package pt.soldatro.core.backend.repositories.tordanex.listeners

import com.android.volley.VolleyError
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel

interface TordaNexGetShoppingCartIdListener {
    fun onShoppingCartIdResponse(response: TordaNexShoppingCartIdModel?, error: VolleyError?)
}
