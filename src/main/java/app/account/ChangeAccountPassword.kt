/*
 * Sends an account's new password through AccountApi, nesting it inside NewPasswordApiDTO within
 * ChangeAccountPasswordApiDTO, and reports the outcome as a ModelNewPasswordResult. A reply
 * becomes Success, and an ApiRequestError becomes Error or Empty.
 */
package app.account

import account.service.AccountApi
import app.network2.ApiRequestError
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO
import pt.soldatro.core.backend.services.auth.api.NewPasswordApiDTO
import pt.soldatro.core.backend.usecases.account.models.ModelNewPasswordResult

class ChangeAccountPassword(
    private val accountRepository: AccountApi
) {

    suspend fun changePassword(
        accountId: String,
        newPassword: String
    ): ModelNewPasswordResult = try {
        val response = accountRepository.changePassword(
            accountId,
            ChangeAccountPasswordApiDTO(
                NewPasswordApiDTO(
                    newPassword
                )
            )
        )
        // The response is wrapped unchanged. Only ApiRequestError is caught, so any other
        // exception propagates out of changePassword.
        ModelNewPasswordResult.Success(response)
    } catch (e: ApiRequestError) {
        val error = e.apiError?.let { it.error.code }
        // Empty when there is no parsed API error or no code. Otherwise the code's name becomes
        // the message.
        if (error != null) {
            ModelNewPasswordResult.Error(error.name)
        } else {
            ModelNewPasswordResult.Empty
        }
    }

}
