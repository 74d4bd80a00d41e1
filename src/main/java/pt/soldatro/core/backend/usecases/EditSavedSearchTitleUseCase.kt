/*
 * Renames a saved search through the account repository and returns the updated saved searches, or
 * null when the request fails with a Volley error.
 */
package pt.soldatro.core.backend.usecases

import com.android.volley.VolleyError
import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO
import pt.soldatro.legacy.models.SavedSearchesApiModel

class EditSavedSearchTitleUseCase(
    private val repository: AccountRepository,
) {

    suspend fun editSavedSearchTitle(
        title: String,
        filterTitle: String,
        useFilters: Boolean,
        accountId: String,
        savedSearchId: String,
    ): SavedSearchesApiModel? {
        try {
            // The new title comes from filterTitle when useFilters is true and from title
            // otherwise.
            val newTitleDTO = if (useFilters) {
                EditSavedSearchTitleApiDTO(filterTitle)
            } else {
                EditSavedSearchTitleApiDTO(title)
            }
            val response = repository.editSavedSearchTitle(
                dto = newTitleDTO,
                accountId = accountId,
                savedSearchId = savedSearchId,
            )
            return response
        } catch (e: VolleyError) {
            return null
        }
    }

}
