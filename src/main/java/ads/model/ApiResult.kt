package ads.model

import com.android.volley.VolleyError

/**
 * Sealed class describing errors and their provenance, including error details.
 */
sealed class ApiResult(val error: VolleyError?) {
    class NetworkFailure(volleyError: VolleyError) : ApiResult(volleyError)

    class FieldValidationFailure(val fields: List<String>, volleyError: VolleyError) :
        ApiResult(volleyError)

    class ServerFailure(volleyError: VolleyError) : ApiResult(volleyError)

    /**
     * This case and Success have a null error; every other case requires a VolleyError.
     */
    object NoConnectionFailure : ApiResult(null)

    object Success : ApiResult(null)
}
