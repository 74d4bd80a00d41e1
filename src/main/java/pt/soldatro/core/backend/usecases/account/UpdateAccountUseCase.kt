/*
 * Wraps AccountRepository account writes: a saved-search frequency update mapped to a result type,
 * and an account update offered as a suspending call built from an edit form or as a callback call
 * built from a ModelAccount.
 */
package pt.soldatro.core.backend.usecases.account

import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.core.models.ModelAccount
import pt.soldatro.core.models.ModelEditAccount
import pt.soldatro.legacy.backend.network.ApiErrorResponse
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.legacy.models.RegionPathApiModel

class UpdateAccountUseCase(
    private val repository: AccountRepository
) {
    suspend fun updateSavedSearchFrequency(
        savedSearchId: String,
        accountId: String,
        type: String
    ): GetSavedSearchFrequencyResult {
        // Success is returned only when the repository call returns normally; only
        // ApiErrorResponse is caught, so other exceptions reach the caller.
        return try {
            // The repository takes accountId before savedSearchId, the reverse of this method's
            // parameter order.
            repository.updateSavedSearchFrequency(accountId, savedSearchId, type)
            GetSavedSearchFrequencyResult.Success
        } catch (e: ApiErrorResponse) {
            // A non-null code gives RecoverableError with that code and a possibly null label; a
            // null errorModel or code gives UnrecoverableError.
            val errorModel = e.errorModel?.code
            if (errorModel != null) {
                GetSavedSearchFrequencyResult.RecoverableError(
                    failureCode = errorModel,
                    errorMessage = e.errorModel?.label
                )
            } else GetSavedSearchFrequencyResult.UnrecoverableError
        }
    }

    // Bridges the callback-based repository update into a suspending call.
    suspend fun updateAccountAwait(
        accountId: String,
        modelAccount: ModelEditAccount,
        locations: RegionPathApiModel
    ) = suspendCancellableCoroutine {
        // A failure whose Throwable is not an Exception becomes null through the as? cast.
        repository.updateAccount(accountId,
            UpdateAccountRootApiDTO.fromAccountForm(
                modelAccount,
                locations
            )
        ) { result ->
            it.resumeWithResult(result.getOrNull(), result.exceptionOrNull() as? Exception)
        }
    }

    fun updateAccountWithCallback(
        accountId: String,
        modelAccount: ModelAccount,
        locations: RegionPathApiModel?,
        completion: (result: Result<AccountUpdateReply>) -> Unit) {
        // The completion goes straight to the repository, so it gets the raw Result; locations may
        // be null here, unlike in updateAccountAwait.
        return repository.updateAccount(accountId,
            UpdateAccountRootApiDTO.fromAccountModel(
                modelAccount,
                locations
            ), completion
        )
    }
}
