/*
 * Probes an account by requesting a saved-searches page and maps the outcome to an AccountResult.
 * Exceptions other than ApiRequestError propagate to the caller.
 */
package app.account

import account.service.AccountApi
import app.network2.ApiRequestError

class AccountVerifier(private val accountRepository: AccountApi) {

    suspend fun verifyAccount(
        cookie: String?,
        accessToken: String?,
        userId: String?,
    ): AccountResult {
        return try {
            accountRepository.fetchSavedSearchesPage(
                accessToken,
                cookie,
                userId,
            )
            // The page content is discarded; any call that returns without throwing counts as
            // Empty.
            AccountResult.Empty
        } catch (e: ApiRequestError) {
            val errorModel = e.errorModel
            if (errorModel == null || errorModel.code == null) {
                AccountResult.Unavailable
            } else {
                AccountResult.Failure(errorModel.code, errorModel.label)
            }
        }
    }
}
