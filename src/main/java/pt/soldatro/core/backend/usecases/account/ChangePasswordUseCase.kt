/*
 * Submits a new password for an account through the repository, wrapped as a
 * ChangeAccountPasswordApiDTO around a NewPasswordApiDTO, and turns the reply or an
 * ApiErrorResponse into a ModelNewPasswordResult.
 */
package pt.soldatro.core.backend.usecases.account

import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO
import pt.soldatro.core.backend.services.auth.api.NewPasswordApiDTO
import pt.soldatro.core.backend.usecases.account.models.ModelNewPasswordResult
import pt.soldatro.legacy.backend.network.ApiErrorResponse

class ChangePasswordUseCase(private val accountRepository: AccountRepository) {

    suspend fun changePassword(accountId: String, newPassword: String): ModelNewPasswordResult {
        return try {
            val result = accountRepository.changeAccountPassword(
                accountId, ChangeAccountPasswordApiDTO(NewPasswordApiDTO(newPassword))
            )
            ModelNewPasswordResult.Success(result)
        } catch (e: ApiErrorResponse) {
            val error = e.responseModel

            // Error with the code's name is reported only when both the response model and its
            // error code are non-null; any missing piece gives Empty.
            if (error != null && error.error.code != null) {
                ModelNewPasswordResult.Error(error.error.code.name)
            } else {
                ModelNewPasswordResult.Empty
            }
        }
    }
}
