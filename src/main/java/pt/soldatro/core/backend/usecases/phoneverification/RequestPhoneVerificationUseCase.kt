/*
 * Starts phone verification for an account through the repository and turns the outcome into a
 * result: a normal return gives Success, an API error with a phone code gives RecoverableError
 * with its label, and any other API error gives UnrecoverableError.
 */
package pt.soldatro.core.backend.usecases.phoneverification

import pt.soldatro.core.backend.repositories.phoneverification.PhoneVerificationRepository
import pt.soldatro.core.backend.usecases.phoneverification.models.ModelRequestPhoneVerificationResult
import pt.soldatro.legacy.backend.network.ApiErrorResponse

class RequestPhoneVerificationUseCase(
        private val repository: PhoneVerificationRepository
) {
    suspend fun execute(accountId: String): ModelRequestPhoneVerificationResult {
        return try {
            // Only ApiErrorResponse is caught, so other exceptions reach the caller.
            repository.requestPhoneVerification(accountId)
            ModelRequestPhoneVerificationResult.Success
        } catch (apiError: ApiErrorResponse) {
            val phoneErrorCode = apiError.errorModel.phone
            if (phoneErrorCode != null) {
                ModelRequestPhoneVerificationResult.RecoverableError(phoneErrorCode, apiError.errorModel.label)
            } else ModelRequestPhoneVerificationResult.UnrecoverableError
        }
    }
}
