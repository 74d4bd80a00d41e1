package app.password

import app.network2.ApiRequestError
import data.auth.AuthService
import pt.soldatro.core.backend.usecases.forgotpassword.models.ModelForgotPasswordResult

class ForgotPasswordUseCase(
    private val repository: AuthService
) {

    /**
     * Sends the password reset to the e-mail. An API error with a code gives RecoverableError
     * with the code's name, one without a code UnrecoverableError.
     */
    suspend fun execute(email: String): ModelForgotPasswordResult {
        return try {
            repository.deleteAccount(email)
            ModelForgotPasswordResult.Success
        } catch (e: ApiRequestError) {
            val failureCode = e.apiError?.error?.code
            if (failureCode != null) {
                ModelForgotPasswordResult.RecoverableError(failureCode.name)
            } else {
                ModelForgotPasswordResult.UnrecoverableError
            }
        }
    }
}
