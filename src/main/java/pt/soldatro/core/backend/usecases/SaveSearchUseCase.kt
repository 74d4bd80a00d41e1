/*
 * Saves a search for the logged-in user and reports the outcome as a SaveSearchEventType. It first
 * checks login and the configured cap on saved searches. It then builds the search url and turns
 * the manager's callback-based saveSearch into a suspending call. On a successful response it adds
 * the returned search to the manager's local list. Once a result is reached, it posts a
 * CLICK_SAVE_SEARCH event on the message bus and returns that result.
 */
package pt.soldatro.core.backend.usecases

import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.account.api.AccountApiDataService
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.core.models.SaveSearchEventType
import pt.soldatro.legacy.backend.bus.MessageBus
import pt.soldatro.legacy.backend.bus.messages.EventBuilder
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.models.SavedSearchesApiModel
import pt.soldatro.legacy.models.submodels.SavedSearch
import pt.soldatro.legacy.tracking.EventType

class SaveSearchUseCase(
    private val accountManager: AccountManager,
    private val messageBus: MessageBus
) {

    private val accountApiDataService = AccountApiDataService()

    suspend fun execute(
        searchParameterContainer: SearchParametersContainer,
        title: String
    ): SaveSearchEventType {
        val manager = accountManager.savedSearchesManager
        // A null savedSearchesManager is handled the same as a logged-out user, giving Login.
        val result = if (manager != null && accountManager.isLoggedIn) {
            // The cap is strict and uses the local list: with maxSavedSearches of 10, a user
            // holding 9 can save one more, while one holding 10 gets MaxedSavedSearches.
            if (manager.getSavedSearches().size < ConfigContainer.getConfig().maxSavedSearches) {
                val searchUrl = searchParameterContainer.buildUrl()
                // Suspends until exactly one path resumes the continuation: the success callback,
                // the error callback, or the null-url branch.
                suspendCancellableCoroutine<SaveSearchEventType> { continuation ->
                    // Without a search url nothing is saved and the result is ApiError
                    if (searchUrl != null) {
                        manager.saveSearch(
                            searchUrl,
                            null,
                            title,
                            object : OnNetworkResponseListener<SavedSearchesApiModel>() {
                                override fun onResponse(response: SavedSearchesApiModel) {
                                    // The search is rebuilt from the response fields, so the local
                                    // list holds what the server returned rather than the url and
                                    // title sent.
                                    val search = SavedSearch(response.query, response.title, response.filterTitle, response.saved_search_id, response.last_view, response.counter_map, response.frequency)
                                    manager.addSavedSearch(search)

                                    continuation.resumeWithResult(SaveSearchEventType.Success, null)
                                }

                                override fun onErrorResponse(error: VolleyError) {
                                    continuation.resumeWithResult(SaveSearchEventType.ApiError, null)
                                }
                            }
                        )
                    } else {
                        continuation.resumeWithResult(SaveSearchEventType.ApiError, null)
                    }
                }
            } else {
                SaveSearchEventType.MaxedSavedSearches
            }
        } else {
            SaveSearchEventType.Login
        }

        // Posted after the result is known, so the tracking event is also sent for Login and
        // MaxedSavedSearches, not only for attempted saves.
        messageBus.post(
            EventBuilder()
                .setEventType(EventType.CLICK_SAVE_SEARCH)
                .setSearchParameters(searchParameterContainer)
                .build()
        )

        return result
    }
}
