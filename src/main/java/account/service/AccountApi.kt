/*
 * Declares the back-end calls on a user account: its pending request, the saved searches (list,
 * pages, rename), account updates, the profile image, password changes and activation. Most calls
 * take the account id and a token. changePassword takes no token, and activateAccount takes only
 * an activation token.
 */
package account.service

import android.net.Uri
import pt.soldatro.core.backend.services.account.api.AccountRequestResponseApiDto
import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO
import pt.soldatro.core.dtos.AccountActivationDTO
import pt.soldatro.core.dtos.UpdateProfileImageResponseDTO
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.legacy.models.SavedSearchesApiModel

/**
 * The account calls; each one but updateAccount suspends until the reply arrives.
 */
interface AccountApi {
    suspend fun getAccountRequest(accountId: String?, token: String?): AccountRequestResponseApiDto

    suspend fun getSavedSearches(accountId: String?, token: String?): SavedSearchesApiModel

    suspend fun requestAccountAction(accountId: String?, token: String?): AccountRequestResponseApiDto

    /**
     * Answers with the saved-searches model, the same type getSavedSearches returns.
     */
    suspend fun editSavedSearchTitle(
        editSavedSearchTitleApiDTO: EditSavedSearchTitleApiDTO?,
        accountId: String?,
        token: String?
    ): SavedSearchesApiModel

    /**
     * The reply or the failure reaches the callback wrapped in a Result, and the call itself
     * returns nothing.
     */
    fun updateAccount(
        accountId: String,
        updateAccountRootApiDTO: UpdateAccountRootApiDTO,
        callback: (Result<AccountUpdateReply>) -> Unit
    )

    suspend fun uploadProfileImage(uri: Uri?, accountId: String?, token: String?): UpdateProfileImageResponseDTO

    /**
     * Gives the same model as getSavedSearches, for the page that the page argument names.
     */
    suspend fun fetchSavedSearchesPage(page: String?, accountId: String?, token: String?): SavedSearchesApiModel

    suspend fun changePassword(
        accountId: String?,
        changeAccountPasswordApiDTO: ChangeAccountPasswordApiDTO?
    ): AccountUpdateReply

    suspend fun activateAccount(activationToken: String?): AccountActivationDTO
}
