/*
 * Outcome of sending a partner reply: success, or failure holding the VolleyError.
 */
package pt.soldatro.soldatro.dialogs.replypartner

import com.android.volley.VolleyError

sealed class ReplyToPartnerState {
    class Error(val error: VolleyError) : ReplyToPartnerState()
    object Success : ReplyToPartnerState()
}
