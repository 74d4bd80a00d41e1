/*
 * Requests the "delete" action for an account and maps the reply to AdActionResult. A null reply
 * or any exception gives Failed.
 */
package app.account

import account.service.AccountApi
import app.state2.AdActionResult

class DeleteAccount(
    private val accountRepository: AccountApi
) {
    suspend fun delete(
        accountId: String
    ): AdActionResult {
        return try {
            accountRepository.requestAccountAction(
                accountId,
                "delete"
            )?.toModelAccountDelete() ?: AdActionResult.Failed
        } catch (e: Exception) {
            AdActionResult.Failed
        }
    }
}
