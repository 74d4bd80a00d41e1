/*
 * Signs a user in through AuthRepository and turns the outcome into a ModelSignInResult. A call
 * that returns normally gives Success. An ApiErrorResponse gives RecoverableError with the error
 * code's name, or UnrecoverableError when the response has no code.
 */
package pt.soldatro.core.backend.usecases.signin

import pt.soldatro.core.backend.repositories.auth.AuthRepository
import pt.soldatro.core.backend.usecases.signin.models.ModelSignInResult
import pt.soldatro.legacy.backend.network.ApiErrorResponse

class SignInUseCase (
    private val repository: AuthRepository
) {
    suspend fun execute(email: String, password: String): ModelSignInResult {
        // Exceptions other than ApiErrorResponse are not caught here and reach the caller.
        return try {
            repository.signIn(email, password)
            ModelSignInResult.Success
        } catch (e: ApiErrorResponse) {
            // A known error code from the API is reported as recoverable
            val code = e.responseModel.error.code
            if (code != null) {
                ModelSignInResult.RecoverableError(code.name)
            } else {
                ModelSignInResult.UnrecoverableError
            }
        }
    }
}
