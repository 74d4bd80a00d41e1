/*
 * Declares the calls only. Nearly every parameter is nullable, so an implementation must accept
 * null ids, codes and DTOs; only updateAccount requires non-null arguments.
 */
package app.account.api

import android.net.Uri
import pt.soldatro.core.backend.services.account.api.AccountActivationResponseApiDTO
import pt.soldatro.core.backend.services.account.api.AccountRequestResponseApiDto
import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateProfileImageResponseApiDTO
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.legacy.models.SavedSearchesApiModel

/**
 * The account and saved-search endpoints. Every call but updateAccount suspends until the
 * answer arrives.
 */
interface AccountApi {
    /**
     * requestAccount, fetchAccountRequest and fetchAccountRequests share one parameter list and
     * return type. The compiler cannot catch a call to the wrong one, so pick by name.
     */
    suspend fun requestAccount(accountId: String?, requestCode: String?): AccountRequestResponseApiDto

    suspend fun getSavedSearch(accountId: String?, savedSearchId: String?): SavedSearchesApiModel

    suspend fun changeSavedSearchFrequency(accountId: String?, savedSearchId: String?, frequency: String?): SavedSearchesApiModel

    suspend fun changePassword(accountId: String?, dto: ChangeAccountPasswordApiDTO?): AccountUpdateReply

    suspend fun updateAccountImage(uri: Uri?, userId: String?, token: String?): UpdateProfileImageResponseApiDTO

    /**
     * The reply comes through completion as a Result, not as a return value, so a caller must not
     * rely on it being ready when this call returns.
     */
    fun updateAccount(accountId: String, updateAccountRootDTO: UpdateAccountRootApiDTO, completion: (Result<AccountUpdateReply>) -> Unit)

    suspend fun fetchAccountRequest(accountId: String?, requestCode: String?): AccountRequestResponseApiDto

    suspend fun editSavedSearchTitle(dto: EditSavedSearchTitleApiDTO?, accountId: String?, savedSearchId: String?): SavedSearchesApiModel

    /**
     * Takes only the activation code, with no account id or token.
     */
    suspend fun activateAccount(activationCode: String?): AccountActivationResponseApiDTO

    suspend fun fetchAccountRequests(accountId: String?, requestCode: String?): AccountRequestResponseApiDto
}
