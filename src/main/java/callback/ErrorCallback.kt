package callback

import com.android.volley.VolleyError

/**
 * The error is null when the call succeeded.
 */
fun interface ErrorCallback {
    fun onErrorResponse(error: VolleyError?)
}
