/*
 * Fetches one saved search of an account by id and copies its fields into the legacy SavedSearch
 * model. Request failures are not caught here.
 */
package app.account

import account.service.AccountApi
import pt.soldatro.legacy.models.submodels.SavedSearch

class GetSavedSearch(private val repository: AccountApi) {

    suspend fun getSavedSearch(accountId: String,savedSearchId: String): SavedSearch {
       val response = repository.getSavedSearches(accountId, savedSearchId)
        return response.let {
            // The arguments are positional, so their order must match the parameters of
            // SavedSearch's constructor.
            SavedSearch(it.query, it.title, it.filterTitle, it.saved_search_id, it.last_view, it.counter_map, it.frequency)
        }
    }

}
