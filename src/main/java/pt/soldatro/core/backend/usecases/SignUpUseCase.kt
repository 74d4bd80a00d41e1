/*
 * Signs up with email and password through the auth repository. Volley failures come back as a
 * ModelSignUpResponse carrying an ApiEvents value instead of being thrown.
 */
package pt.soldatro.core.backend.usecases

import com.android.volley.VolleyError
import com.fasterxml.jackson.databind.ObjectMapper
import pt.soldatro.core.backend.repositories.auth.AuthRepository
import pt.soldatro.core.models.ApiEvents
import pt.soldatro.core.models.ModelGenericApiError
import pt.soldatro.core.models.ModelSignUpResponse
import pt.soldatro.legacy.backend.network.ApiErrorResponse
import pt.soldatro.legacy.data.core.client.auth.BasicAuth

class SignUpUseCase(
    private val authRepository: AuthRepository,
) {
    suspend fun signUp(email: String, password: String): ModelSignUpResponse {
        return try {
            authRepository.signUp(BasicAuth(email, password))
        } catch (e: VolleyError) {
            // Only an ApiErrorResponse carries a JSON detail whose error code maps to an ApiEvents
            // value; any other VolleyError becomes UnrecoverableEvent.
            val response = e as? ApiErrorResponse
            if (response != null) {
                val detail = response.detail
                // A detail that does not parse as ModelGenericApiError makes readValue throw, and
                // that exception leaves signUp instead of becoming a response.
                val apiEvent = ObjectMapper().readValue(detail, ModelGenericApiError::class.java)

                ModelSignUpResponse(
                    ApiEvents.fromCode(apiEvent.error.code)
                )
            } else {
                ModelSignUpResponse(ApiEvents.UnrecoverableEvent)
            }
        }
    }
}
