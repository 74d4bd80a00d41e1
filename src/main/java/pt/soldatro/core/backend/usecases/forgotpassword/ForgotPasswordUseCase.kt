/*
 * Asks the auth repository to send a password-reset email and reports success or, on an
 * ApiErrorResponse, whether the failure carried a code.
 */
package pt.soldatro.core.backend.usecases.forgotpassword

import pt.soldatro.core.backend.repositories.auth.AuthRepository
import pt.soldatro.core.backend.usecases.forgotpassword.models.ModelForgotPasswordResult
import pt.soldatro.legacy.backend.network.ApiErrorResponse

class ForgotPasswordUseCase(
    private val repository: AuthRepository
) {

    suspend fun execute(email: String): ModelForgotPasswordResult {
        return try {
            repository.sendPasswordReset(
                email = email
            )
            ModelForgotPasswordResult.Success
        } catch (e: ApiErrorResponse) {
            val failureCode = e.responseModel.error.code
            // The code's name goes into the recoverable result; exceptions of other types are not
            // caught and reach the caller.
            if (failureCode != null) {
                ModelForgotPasswordResult.RecoverableError(failureCode.name)
            } else {
                ModelForgotPasswordResult.UnrecoverableError
            }
        }
    }
}
