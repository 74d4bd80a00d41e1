/*
 * Requests account deletion via fetchAccount with "delete" and maps the reply to a
 * ModelAccountDeleteResult, turning any failure into Failed.
 */
package pt.soldatro.core.backend.usecases.account

import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.core.backend.usecases.account.models.ModelAccountDeleteResult

class DeleteAccountUseCase(private val accountRepository: AccountRepository) {

    suspend fun deleteAccount(accountId: String): ModelAccountDeleteResult {
        val result = try {
            accountRepository.fetchAccount(accountId, "delete")
        } catch (e: Exception) {
            null
        }

        return try {
            // valueOf matches by name, so a name that ModelAccountDeleteResult lacks throws and
            // ends up as Failed.
            result?.toModelAccountDelete()?.let { ModelAccountDeleteResult.valueOf(it.name) }
                ?: ModelAccountDeleteResult.Failed
        } catch (e: Exception) {
            ModelAccountDeleteResult.Failed
        }
    }
}
