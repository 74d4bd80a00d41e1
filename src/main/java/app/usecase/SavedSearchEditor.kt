/*
 * Renames a saved search through AccountApi, returning null instead of throwing when the request
 * fails with a VolleyError.
 */
package app.usecase

import account.service.AccountApi
import com.android.volley.VolleyError
import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO
import pt.soldatro.legacy.models.SavedSearchesApiModel

class SavedSearchEditor(private val repository: AccountApi) {

    suspend fun editSavedSearchTitle(
        title: String,
        newTitle: String,
        useNewTitle: Boolean,
        accountId: String,
        savedSearchId: String
    ): SavedSearchesApiModel? {
        // useNewTitle decides which of the two titles is sent; the other one is ignored.
        val dto = if(useNewTitle) EditSavedSearchTitleApiDTO(newTitle) else EditSavedSearchTitleApiDTO(title)
        return try {
            repository.editSavedSearchTitle(dto, accountId, savedSearchId)
        } catch (e: VolleyError) {
            return null
        }
    }

}
