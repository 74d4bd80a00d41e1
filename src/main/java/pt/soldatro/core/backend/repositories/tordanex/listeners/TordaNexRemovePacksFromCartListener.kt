/*
 * A pack-removal callback that carries only a nullable VolleyError and no response data.
 */
package pt.soldatro.core.backend.repositories.tordanex.listeners

import com.android.volley.VolleyError

interface TordaNexRemovePacksFromCartListener {
    fun onPacksRemoved(error: VolleyError?)
}
