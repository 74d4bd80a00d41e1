/*
 * Loads one saved search for an account from the repository and copies its query, titles, id, last
 * view, counter map and frequency into a SavedSearch model.
 */
package pt.soldatro.core.backend.usecases.account

import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.legacy.models.submodels.SavedSearch

class GetSavedSearchUseCase(private val accountRepository: AccountRepository) {

    suspend fun getSavedSearch(accountId: String, savedSearchId: String): SavedSearch {
        // Nothing is caught here, so repository errors propagate.
        val response =
            accountRepository.getSavedSearch(accountId, savedSearchId)
        // The arguments are positional, so their order must match the parameter order of the
        // SavedSearch constructor.
        val responseToSaveAlerts = SavedSearch(
            response.query,
            response.title,
            response.filterTitle,
            response.saved_search_id,
            response.last_view,
            response.counter_map,
            response.frequency
        )

        return responseToSaveAlerts
    }
}
