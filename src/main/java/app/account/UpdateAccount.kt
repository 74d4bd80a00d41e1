/*
 * Submits account edits through the callback-based updateAccount of AccountApi. One path suspends
 * until the callback fires, and the other hands the caller's completion straight through. The
 * suspending path builds its DTO from a ModelEditAccount form and the callback path from a full
 * ModelAccount. Both pass the optional region as locations.
 */
package app.account

import account.service.AccountApi
import app.common.util.ContinuationUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO
import pt.soldatro.core.models.ModelAccount
import pt.soldatro.core.models.ModelEditAccount
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.legacy.models.RegionPathApiModel

class UpdateAccount(
    private val accountRepository: AccountApi,
) {

    /**
     * Suspends until the repository invokes its callback. The callback's Result is split into a
     * value and an exception, and the safe cast leaves null for any Throwable that is not an
     * Exception. ContinuationUtils then resumes the continuation from those two values.
     */
    suspend fun updateAccount(
        accountId: String,
        settings: ModelEditAccount,
        region: RegionPathApiModel?
    ): AccountUpdateReply = suspendCancellableCoroutine { continuation ->
        accountRepository.updateAccount(
            accountId,
            UpdateAccountRootApiDTO.fromAccountForm(
                data = settings,
                locations = region
            )
        ) { result ->
            ContinuationUtils.resumeWithResultOrException(
                continuation,
                result.getOrNull(),
                result.exceptionOrNull() as? Exception
            )
        }
    }

    /**
     * The completion goes to the repository as given, with no wrapping or error mapping, so the
     * caller sees the raw Result.
     */
    fun updateAccountWithCallback(
        accountId: String,
        modelAccount: ModelAccount,
        region: RegionPathApiModel?,
        completion: (result: Result<AccountUpdateReply>) -> Unit
    ) {
        accountRepository.updateAccount(
            accountId,
            UpdateAccountRootApiDTO.fromAccountModel(
                data = modelAccount,
                locations = region
            ),
            completion
        )
    }

}
