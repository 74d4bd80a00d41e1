/*
 * Asks the repository for an account data download with "takeout" and maps the reply onto
 * ModelAccountDownloadDataResult, returning Failed whenever a step throws or yields nothing.
 */
package pt.soldatro.core.backend.usecases.account

import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.core.backend.usecases.account.models.ModelAccountDownloadDataResult

class DownloadDataUseCase(private val accountRepository: AccountRepository) {

    suspend fun downloadData(accountId: String): ModelAccountDownloadDataResult {
        // A thrown request error becomes null here, so the mapping below falls through to Failed.
        val result = try {
            accountRepository.downloadAccountData(accountId, "takeout")
        } catch (e: Exception) {
            null
        }

        return try {
            result?.toModelAccountDownloadData()?.let { ModelAccountDownloadDataResult.valueOf(it.name) }
                ?: ModelAccountDownloadDataResult.Failed
        } catch (e: Exception) {
            ModelAccountDownloadDataResult.Failed
        }
    }
}
