/*
 * States of a list screen: idle, loaded with its ListManager, or failed with an optional Volley
 * error.
 */
package app.viewstate

import com.android.volley.VolleyError
import pt.soldatro.legacy.backend.managers.list.ListManager

sealed class ListState {
    object Idle: ListState()

    class Loaded(val remoteListManager: ListManager<*>) : ListState()

    class Error(private val error: VolleyError?) : ListState()
}
