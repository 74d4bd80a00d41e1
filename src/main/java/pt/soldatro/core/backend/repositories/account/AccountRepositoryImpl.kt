/*
 * Implements AccountRepository by handing every call to exactly one AccountDataService method,
 * with its arguments unchanged and in the same order. It adds no caching, mapping or error
 * handling, so whatever the service returns or throws reaches the caller as is. Service method
 * names do not always match the repository ones, so when tracing behaviour, check the call on the
 * right-hand side.
 */
package pt.soldatro.core.backend.repositories.account

import pt.soldatro.core.backend.services.account.api.AccountActivationResponseApiDTO
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.core.backend.services.account.api.UpdateProfileImageResponseApiDTO
import pt.soldatro.legacy.models.SavedSearchesApiModel
import pt.soldatro.core.backend.services.account.api.AccountRequestResponseApiDto
import android.net.Uri

import pt.soldatro.core.backend.services.account.AccountDataService
import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO

/**
 * The service is the only dependency, and the class keeps no other state.
 */
class AccountRepositoryImpl(
    private val accountDataService: AccountDataService
): AccountRepository {
    override suspend fun fetchAccount(
        accountId: String,
        requestType: String
    ): AccountRequestResponseApiDto = accountDataService.deleteAccount(accountId, requestType)

    override suspend fun updateSavedSearchFrequency(
        accountId: String,
        savedSearchId: String,
        type: String
    ): SavedSearchesApiModel = accountDataService.setFrequency(accountId, savedSearchId, type)

    /**
     * The caller supplies the token on each call; nothing here stores or refreshes it.
     */
    override suspend fun uploadProfileImage(
        uri: Uri,
        userId: String,
        token: String
    ): UpdateProfileImageResponseApiDTO = accountDataService.updateProfileImage(uri, userId, token)

    /**
     * Returns Unit at once and passes completion through untouched, so when and on which thread it
     * runs depends entirely on accountDataService.
     */
    override fun updateAccount(
        accountId: String,
        updateAccountRootDTO: UpdateAccountRootApiDTO,
        completion: (Result<AccountUpdateReply>) -> Unit
    ) = accountDataService.updateAccount(accountId, updateAccountRootDTO, completion)

    override suspend fun downloadAccountData(
        accountId: String,
        requestType: String
    ): AccountRequestResponseApiDto = accountDataService.downloadData(accountId, requestType)

    override suspend fun editSavedSearchTitle(
        dto: EditSavedSearchTitleApiDTO,
        accountId: String,
        savedSearchId: String
    ): SavedSearchesApiModel = accountDataService.editSavedSearchTitle(dto, accountId, savedSearchId)

    override suspend fun getSavedSearch(accountId: String, savedSearchId: String): SavedSearchesApiModel =
        accountDataService.getSavedSearch(accountId, savedSearchId)

    /**
     * Gives AccountUpdateReply back directly, whereas updateAccount delivers the same type wrapped
     * in Result through its callback.
     */
    override suspend fun changeAccountPassword(
        accountId: String,
        passwordDTO: ChangeAccountPasswordApiDTO
    ): AccountUpdateReply = accountDataService.changePassword(accountId, passwordDTO)

    override suspend fun activateAccount(code: String): AccountActivationResponseApiDTO =
        accountDataService.activate(code)
}
