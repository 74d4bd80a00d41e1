/*
 * Outcome of submitting a verification code: Success, UnrecoverableError, or RecoverableError
 * holding the server's failure code and an optional message.
 */
package pt.soldatro.core.backend.usecases.phoneverification.models

sealed class ModelPhoneVerificationResult {
    class RecoverableError(
            val failureCode: String,
            val errorMessage: String?
    ) : ModelPhoneVerificationResult()
    object UnrecoverableError : ModelPhoneVerificationResult()
    object Success : ModelPhoneVerificationResult()
}
