/*
 * Fetches a registration response for an ID and turns Volley failures into a status instead of
 * throwing. An ApiRequestError has its detail parsed as a generic API error, whose code picks the
 * status. Any other VolleyError maps to UnrecoverableEvent.
 */
package app.usecase

import ads.model.RegistrationResponse
import ads.model.RegistrationStatus
import app.network2.ApiRequestError
import com.android.volley.VolleyError
import com.fasterxml.jackson.databind.ObjectMapper
import data.auth.AuthService
import pt.soldatro.core.models.ModelGenericApiError

class SafeRequestExecutor(
    private val repository: AuthService,
) {
    suspend fun executeRequest(id: String): RegistrationResponse {
        return try {
            repository.getProfile(id)
        } catch (e: VolleyError) {
            if (e is ApiRequestError) {
                // If the detail cannot be parsed, Jackson throws here, inside the catch block, so
                // that exception reaches the caller.
                val model = ObjectMapper().readValue(e.detail, ModelGenericApiError::class.java)
                RegistrationResponse(RegistrationStatus.fromCode(model.error.code))
            } else {
                RegistrationResponse(RegistrationStatus.UnrecoverableEvent)
            }
        }
    }
}
