/*
 * Loading, success or failure states for a remote list load; success carries the list manager
 * itself, whatever its element type.
 */
package pt.soldatro.soldatro.adlisting

import com.android.volley.VolleyError
import pt.soldatro.legacy.backend.managers.list.RemoteListManager

sealed class FlatListManagerState {
    object Loading : FlatListManagerState()
    class Success(val remoteListManager: RemoteListManager<*>) : FlatListManagerState()
    class Failed(private val error: VolleyError?) : FlatListManagerState()
}
