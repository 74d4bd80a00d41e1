/*
 * Activates an account from a code via the repository and maps the outcome to a
 * ModelAccountActivationResult that carries the account id and token on success.
 */
package pt.soldatro.core.backend.usecases.account

import app.state2.LoginResult
import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.core.backend.usecases.account.models.ModelAccountActivationResult
import pt.soldatro.legacy.backend.network.ApiErrorResponse

class ActivateAccountUseCase(private val accountRepository: AccountRepository) {
    suspend fun activateAccount(code: String): ModelAccountActivationResult {
        return try {
            (accountRepository.activateAccount(code).toModel() as LoginResult.Success)
                .let { ModelAccountActivationResult.Success(it.accountId, it.token) }
        } catch (e: ApiErrorResponse) {
            // A non-null error label yields RecoverableError with that label, and a null label
            // gives UnrecoverableError; exception types other than ApiErrorResponse are not caught
            // here.
            val reason = e.errorModel.label
            if (reason != null) {
                ModelAccountActivationResult.RecoverableError(reason)

            } else {
                ModelAccountActivationResult.UnrecoverableError
            }
        }
    }
}
