/*
 * Sealed set of three outcomes: success, a recoverable error with an optional message, or an
 * unrecoverable error.
 */
package pt.soldatro.core.backend.usecases.forgotpassword.models

sealed class ModelForgotPasswordResult {
    object Success : ModelForgotPasswordResult()
    class RecoverableError(val errorMessage: String?) : ModelForgotPasswordResult()
    object UnrecoverableError : ModelForgotPasswordResult()
}
