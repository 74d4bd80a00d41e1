/*
 * Submits a verification code for an account through the repository and maps the outcome to a
 * result. When an API error has a code field, it becomes RecoverableError with its label.
 * Otherwise, a phone field equal to the already-verified marker counts as Success, and anything
 * else is UnrecoverableError.
 */
package pt.soldatro.core.backend.usecases.phoneverification

import pt.soldatro.core.backend.repositories.phoneverification.PhoneVerificationRepository
import pt.soldatro.core.backend.usecases.phoneverification.models.ModelPhoneVerificationResult
import pt.soldatro.legacy.backend.network.ApiErrorResponse

class VerifyPhoneUseCase(
        private val repository: PhoneVerificationRepository
) {
    suspend fun execute(accountId: String, code: String): ModelPhoneVerificationResult {
        return try {
            repository.verifyPhone(accountId, code)
            ModelPhoneVerificationResult.Success
        } catch (apiError: ApiErrorResponse) {
            val errorCode = apiError.errorModel.code
            if (errorCode != null) {
                ModelPhoneVerificationResult.RecoverableError(errorCode, apiError.errorModel.label)
            } else {
                // Reached only when code is null, so an error carrying both fields is still
                // reported as recoverable.
                if (apiError.errorModel.phone == "ERROR_PHONE_ALREADY_VERIFIED") {
                    // this type of error is not recoverable but it should be handled as a success
                    ModelPhoneVerificationResult.Success
                } else {
                    ModelPhoneVerificationResult.UnrecoverableError
                }
            }
        }
    }

    companion object
}
