/*
 * Runs the saved-search frequency update on its own and sorts API errors by whether the error
 * model carries a code.
 */
package pt.soldatro.core.backend.usecases.account

import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.legacy.backend.network.ApiErrorResponse

class UpdateSavedSearchFrequencyUseCase(
    private val repository: AccountRepository
) {
    suspend fun updateSavedSearchFrequency(
        savedSearchId: String,
        accountId: String,
        type: String
    ): GetSavedSearchFrequencyResult {
        return try {
            // The repository takes accountId first, although this method receives savedSearchId
            // first.
            repository.updateSavedSearchFrequency(accountId, savedSearchId, type)
            GetSavedSearchFrequencyResult.Success
        } catch (e: ApiErrorResponse) {
            // Example: an errorModel with a code gives RecoverableError with that code and its
            // label, which may be null; no errorModel or no code gives UnrecoverableError.
            val errorModel = e.errorModel?.code
            if (errorModel != null) {
                GetSavedSearchFrequencyResult.RecoverableError(
                    failureCode = errorModel,
                    errorMessage = e.errorModel?.label
                )
            } else GetSavedSearchFrequencyResult.UnrecoverableError
        }
    }
}
