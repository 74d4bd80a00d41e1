/*
 * Outcome of requesting phone verification: Success, UnrecoverableError, or RecoverableError
 * carrying the server's failure code and an optional message.
 */
package pt.soldatro.core.backend.usecases.phoneverification.models

sealed class ModelRequestPhoneVerificationResult {
    class RecoverableError(
            val failureCode: String,
            val errorMessage: String?
    ) : ModelRequestPhoneVerificationResult()
    object UnrecoverableError : ModelRequestPhoneVerificationResult()
    object Success : ModelRequestPhoneVerificationResult()
}
