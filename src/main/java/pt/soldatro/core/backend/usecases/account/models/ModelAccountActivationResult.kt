/*
 * Activation outcome: a retryable error with a message, a final failure, or success carrying the
 * account id and token.
 */
package pt.soldatro.core.backend.usecases.account.models

sealed class ModelAccountActivationResult {
    class RecoverableError(val errorMessage: String) : ModelAccountActivationResult()
    object UnrecoverableError : ModelAccountActivationResult()
    
    class Success(val accountId: String, val token: String) : ModelAccountActivationResult()
}
