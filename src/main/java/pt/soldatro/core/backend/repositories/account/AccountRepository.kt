/*
 * Declares the account operations of the backend layer: reading and changing the account, its
 * saved searches, profile image, password and activation. All but updateAccount are suspend
 * functions that return their reply directly.
 */
package pt.soldatro.core.backend.repositories.account

import pt.soldatro.core.backend.services.account.api.AccountActivationResponseApiDTO
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.core.backend.services.account.api.UpdateProfileImageResponseApiDTO
import pt.soldatro.legacy.models.SavedSearchesApiModel
import pt.soldatro.core.backend.services.account.api.AccountRequestResponseApiDto
import android.net.Uri

import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO

interface AccountRepository {
    /**
     * fetchAccount and downloadAccountData share the same parameters (accountId, requestType) and
     * the same return type, so swapping one call for the other compiles without any warning.
     */
    suspend fun fetchAccount(accountId: String, requestType: String): AccountRequestResponseApiDto

    suspend fun updateSavedSearchFrequency(
        accountId: String,
        savedSearchId: String,
        type: String
    ): SavedSearchesApiModel

    suspend fun uploadProfileImage(uri: Uri, userId: String, token: String): UpdateProfileImageResponseApiDTO

    /**
     * The one call here that does not suspend: its outcome arrives through completion.
     */
    fun updateAccount(
        accountId: String,
        updateAccountRootDTO: UpdateAccountRootApiDTO,
        completion: (Result<AccountUpdateReply>) -> Unit
    )

    suspend fun downloadAccountData(accountId: String, requestType: String): AccountRequestResponseApiDto

    /**
     * Unlike the other saved-search calls, this one takes the DTO first, ahead of accountId and
     * savedSearchId.
     */
    suspend fun editSavedSearchTitle(
        dto: EditSavedSearchTitleApiDTO,
        accountId: String,
        savedSearchId: String
    ): SavedSearchesApiModel

    suspend fun getSavedSearch(accountId: String, savedSearchId: String): SavedSearchesApiModel

    suspend fun changeAccountPassword(
        accountId: String,
        passwordDTO: ChangeAccountPasswordApiDTO
    ): AccountUpdateReply

    /**
     * This is the only call keyed by a code alone, with no accountId.
     */
    suspend fun activateAccount(code: String): AccountActivationResponseApiDTO
}
