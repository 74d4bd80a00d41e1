/*
 * Models the result of sending an email as a closed set of cases, where each case but Success
 * carries the VolleyError behind it and Success carries null.
 */
package pt.soldatro.core.models

import com.android.volley.VolleyError

sealed class ModelSendEmailResponse(val error: VolleyError?) {
    class Generic(volleyError: VolleyError): ModelSendEmailResponse(volleyError)
    object Success: ModelSendEmailResponse(null)
    class NotFound(volleyError: VolleyError): ModelSendEmailResponse(volleyError)
    /**
     * Also carries a list of field names next to the error.
     */
    class InvalidField(val fields: List<String>, volleyError: VolleyError): ModelSendEmailResponse(volleyError)
}
