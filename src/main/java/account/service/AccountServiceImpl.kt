/*
 * Forwards each account call unchanged to the injected data API and returns its result, with no
 * logic, validation or error handling of its own, so exceptions from the suspending calls reach
 * the caller as thrown. Several methods call differently named data methods: requestAccountAction
 * calls requestAccount, fetchSavedSearchesPage calls changeSavedSearchFrequency,
 * uploadProfileImage calls updateAccountImage and getAccountRequest calls fetchAccountRequest.
 */
package account.service

import android.net.Uri
import app.account.api.AccountApi as AccountDataApi
import pt.soldatro.core.backend.services.account.api.AccountRequestResponseApiDto
import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateProfileImageResponseApiDTO
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO
import pt.soldatro.core.dtos.AccountActivationDTO
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.legacy.models.SavedSearchesApiModel

/**
 * The AccountApi implemented here comes from this package, while the constructor's type is the
 * imported app.account.api.AccountApi under the alias AccountDataApi; the alias keeps the two
 * same-named types apart.
 */
class AccountServiceImpl(
    private val accountDataService: AccountDataApi
) : AccountApi {

    override suspend fun requestAccountAction(userId: String?, accountActionApiModel: String?): AccountRequestResponseApiDto {
        return accountDataService.requestAccount(userId, accountActionApiModel)
    }

    override suspend fun getSavedSearches(accountId: String?, throwable: String?): SavedSearchesApiModel {
        return accountDataService.getSavedSearch(accountId, throwable)
    }

    /**
     * This calls changeSavedSearchFrequency, passing accountId, token and scrapeToken in the order
     * received.
     */
    override suspend fun fetchSavedSearchesPage(accountId: String?, token: String?, scrapeToken: String?): SavedSearchesApiModel {
        return accountDataService.changeSavedSearchFrequency(accountId, token, scrapeToken)
    }

    override suspend fun changePassword(
        token: String?,
        changeAccountPasswordApiDTO: ChangeAccountPasswordApiDTO?
    ): AccountUpdateReply {
        return accountDataService.changePassword(token, changeAccountPasswordApiDTO)
    }

    override suspend fun uploadProfileImage(
        fileUri: Uri?,
        accountId: String?,
        token: String?
    ): UpdateProfileImageResponseApiDTO {
        return accountDataService.updateAccountImage(fileUri, accountId, token)
    }

    /**
     * This is the only method that does not suspend: it returns at once and passes completion
     * through unchanged, so the data API decides when and on which thread the Result arrives.
     */
    override fun updateAccount(
        accountId: String,
        updateAccountRootDTO: UpdateAccountRootApiDTO,
        completion: (Result<AccountUpdateReply>) -> Unit
    ) {
        accountDataService.updateAccount(accountId, updateAccountRootDTO, completion)
    }

    override suspend fun getAccountRequest(accountId: String?, accountAction: String?): AccountRequestResponseApiDto {
        return accountDataService.fetchAccountRequest(accountId, accountAction)
    }

    override suspend fun editSavedSearchTitle(
        body: EditSavedSearchTitleApiDTO?,
        accountId: String?,
        scrapeToken: String?
    ): SavedSearchesApiModel {
        return accountDataService.editSavedSearchTitle(body, accountId, scrapeToken)
    }
    override suspend fun activateAccount(activationToken: String?): AccountActivationDTO {
        return accountDataService.activateAccount(activationToken)
    }

}
