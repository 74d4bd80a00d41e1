package pt.soldatro.core.backend.repositories.account

import android.net.Uri

import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO

/**
 * Every suspend call returns Any, so callers must check the runtime type of each result before
 * using it.
 */
interface AccountRepository {
    suspend fun fetchAccount(accountId: String, requestType: String): Any

    suspend fun updateSavedSearchFrequency(
        accountId: String,
        savedSearchId: String,
        type: String
    ): Any

    suspend fun uploadProfileImage(uri: Uri, userId: String, token: String): Any

    /**
     * The one call here that does not suspend: its outcome arrives through completion, whose
     * argument is nullable. Callers must handle a null result.
     */
    fun updateAccount(
        accountId: String,
        updateAccountRootDTO: UpdateAccountRootApiDTO,
        completion: (Any?) -> Unit
    )

    suspend fun downloadAccountData(accountId: String, requestType: String): Any

    suspend fun editSavedSearchTitle(
        dto: EditSavedSearchTitleApiDTO,
        accountId: String,
        savedSearchId: String
    ): Any

    suspend fun getSavedSearch(accountId: String, savedSearchId: String): Any

    suspend fun changeAccountPassword(
        accountId: String,
        passwordDTO: ChangeAccountPasswordApiDTO
    ): Any

    suspend fun activateAccount(code: String): Any
}
