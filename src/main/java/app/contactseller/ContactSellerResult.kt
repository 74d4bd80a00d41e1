/*
 * Sealed outcome of a send: success, or failure carrying a VolleyError.
 */
package app.contactseller

import com.android.volley.VolleyError

sealed class ContactSellerResult {
    class ErrorResult(val error: VolleyError) : ContactSellerResult()
    object SuccessResult : ContactSellerResult()
}
