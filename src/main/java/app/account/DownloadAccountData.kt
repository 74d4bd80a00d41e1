/*
 * Requests a "takeout" of an account's data and maps the reply to a DeleteResult. A null reply or
 * any exception gives Failed.
 */
package app.account

import account.service.AccountApi
import app.state2.DeleteResult

class DownloadAccountData(
    private val accountRepository: AccountApi
) {
    suspend fun downloadData(
        accountId: String
    ): DeleteResult {
        return try {
            accountRepository.getAccountRequest(
                accountId,
                "takeout"
            )?.toModelAccountDownloadData() ?: DeleteResult.Failed
        } catch (e: Exception) {
            DeleteResult.Failed
        }
    }
}
