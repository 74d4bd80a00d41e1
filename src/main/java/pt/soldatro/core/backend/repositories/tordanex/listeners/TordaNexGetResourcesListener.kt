/*
 * A callback that receives a TordaNexModel response or a VolleyError, and both parameters are
 * nullable.
 */
package pt.soldatro.core.backend.repositories.tordanex.listeners

import com.android.volley.VolleyError
import pt.soldatro.core.models.tordanex.TordaNexModel

interface TordaNexGetResourcesListener {
    fun onResourcesResponse(response: TordaNexModel?, error: VolleyError?)
}
