/*
 * Logs in with basic-auth credentials and turns VolleyError failures into an ActivationResponse
 * instead of throwing.
 */
package app.usecase

import app.network2.ApiRequestError
import com.android.volley.VolleyError
import com.fasterxml.jackson.databind.ObjectMapper
import data.auth.AuthService
import ads.model.ActivationResponse
import ads.model.RegistrationStatus
import pt.soldatro.core.models.ModelGenericApiError
import pt.soldatro.legacy.data.core.client.auth.BasicAuth

class LoginUseCase(private val repository: AuthService) {
    suspend fun login(username: String, password: String): ActivationResponse {
        try {
            return repository.login(BasicAuth(username, password))
        } catch (error: VolleyError) {
            // Any other VolleyError maps to UnrecoverableEvent. Exceptions that are not
            // VolleyError, including a failed JSON parse below, still propagate.
            when(error) {
                is ApiRequestError -> {
                    // The error's detail is parsed as JSON, and its error code picks the
                    // RegistrationStatus.
                    val mapper = ObjectMapper()
                    val customMessage: ModelGenericApiError =
                        mapper.readValue(error.detail, ModelGenericApiError::class.java)
                    return ActivationResponse(RegistrationStatus.fromCode(customMessage.error.code))
                }

                else -> return ActivationResponse(RegistrationStatus.UnrecoverableEvent)
            }
        }
    }
}
