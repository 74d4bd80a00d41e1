/*
 * Asks the auth repository to resend an activation email and turns its outcome into a
 * ModelResendActivationEmailResponse, mapping Volley errors to ApiEvents codes instead of
 * throwing.
 */
package pt.soldatro.core.backend.usecases

import com.android.volley.VolleyError
import com.fasterxml.jackson.databind.ObjectMapper
import pt.soldatro.core.backend.repositories.auth.AuthRepository
import pt.soldatro.core.models.ApiEvents
import pt.soldatro.core.models.ModelGenericApiError
import pt.soldatro.core.models.ModelResendActivationEmailResponse
import pt.soldatro.legacy.backend.network.ApiErrorResponse

class ResendActivationEmailUseCase(
  private val repository: AuthRepository
) {
  suspend fun execute(email: String): ModelResendActivationEmailResponse {
    return try {
      repository.resendActivationEmail(email)
    } catch (e: VolleyError) {
      // ApiErrorResponse carries the server's JSON body in detail, which is parsed into
      // ModelGenericApiError so its error code maps through ApiEvents.fromCode; any other
      // VolleyError becomes UnrecoverableEvent, and a parse failure or non-Volley exception
      // propagates to the caller.
      if (e is ApiErrorResponse) {
        val errorModel = ObjectMapper().readValue(e.detail, ModelGenericApiError::class.java)
        ModelResendActivationEmailResponse(
          code = ApiEvents.fromCode(errorModel.error.code)
        )
      } else {
        ModelResendActivationEmailResponse(
          code = ApiEvents.UnrecoverableEvent
        )
      }
    }
  }
}
