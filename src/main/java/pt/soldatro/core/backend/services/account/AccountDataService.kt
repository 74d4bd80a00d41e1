/*
 * Declares the contract for account operations against the backend: account requests such as
 * deletion and data download, saved-search reads and edits, profile image upload, password change
 * and activation. Every operation except updateAccount is a suspend function that returns a
 * response model, and updateAccount reports through a completion callback that carries a Result
 * instead.
 */
package pt.soldatro.core.backend.services.account

import android.net.Uri
import pt.soldatro.core.backend.services.account.api.AccountActivationResponseApiDTO
import pt.soldatro.core.backend.services.account.api.AccountRequestResponseApiDto
import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateProfileImageResponseApiDTO
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.legacy.models.SavedSearchesApiModel

interface AccountDataService {
    /**
     * deleteAccount, downloadData and performRequest share one shape: an account id plus a
     * requestType string, returning the same response type.
     */
    suspend fun deleteAccount(accountId: String, requestType: String): AccountRequestResponseApiDto

    suspend fun setFrequency(
        accountId: String,
        savedSearchId: String,
        type: String
    ): SavedSearchesApiModel

    suspend fun updateProfileImage(
        uri: Uri,
        userId: String,
        token: String
    ): UpdateProfileImageResponseApiDTO

    /**
     * The only non-suspending member. It returns once the work is started, and the outcome arrives
     * later through completion as a Result.
     */
    fun updateAccount(
        accountId: String,
        updateAccountRootDTO: UpdateAccountRootApiDTO,
        completion: (result: Result<AccountUpdateReply>) -> Unit
    )

    suspend fun downloadData(accountId: String, requestType: String): AccountRequestResponseApiDto

    suspend fun editSavedSearchTitle(
        dto: EditSavedSearchTitleApiDTO,
        accountId: String,
        savedSearchId: String
    ): SavedSearchesApiModel

    suspend fun getSavedSearch(accountId: String, savedSearchId: String): SavedSearchesApiModel

    suspend fun changePassword(
        accountId: String,
        passwordDTO: ChangeAccountPasswordApiDTO
    ): AccountUpdateReply

    suspend fun activate(
        code: String
    ): AccountActivationResponseApiDTO

    suspend fun performRequest(
        accountId: String,
        requestType: String
    ): AccountRequestResponseApiDto
}
