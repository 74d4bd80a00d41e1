/*
 * Saves a search for a logged-in user, suspending until the network listener reports success or
 * failure. Before any request, the account's saved-searches count is checked against the
 * environment's maxSavedSearches. A successful response is rebuilt as a SavedSearch and added to
 * that manager's list. A save-search click analytics event is posted before returning, whatever
 * the result.
 */
package app.usecase

import account.data.AccountManager
import ads.model.SaveSearchResult
import analytics.events.AnalyticsEvent
import app.account.remote.AccountRemoteDataSource
import app.analytics.AdSubmitResultBuilder
import app.common.util.ContinuationUtils
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import app.config.EnvironmentHolder
import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.legacy.backend.bus.MessageBus
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.models.SavedSearchesApiModel
import pt.soldatro.legacy.models.submodels.SavedSearch

class SavedSearchManager(
    private val accountManager: AccountManager,
    private val messageBus: MessageBus
) {
    private val tracker = AccountRemoteDataSource()

    /**
     * Completes only when the request has failed or succeeded.
     */
    suspend fun saveSearch(parameters: SearchParametersContainer, query: String): SaveSearchResult {
        // Login stays the result when the account has no saved-searches manager or the user is not
        // logged in.
        var result: SaveSearchResult = SaveSearchResult.Login

        val savedSearches = accountManager.savedSearchesManager
        if (savedSearches != null && accountManager.isLoggedIn()) {
            // The count must be strictly below the limit. If the limit were 10, a user with 10
            // saved searches would get MaxedSavedSearches and no request would be sent.
            if (savedSearches.getSavedSearches().size < EnvironmentHolder.getEnvironment().maxSavedSearches) {
                // Suspends until the listener resumes it. If url is null, nothing is saved and
                // the result is ApiError.
                result = suspendCancellableCoroutine<SaveSearchResult> { c ->
                    val url = parameters.buildUrl()
                    val listener = object : OnNetworkResponseListener<SavedSearchesApiModel>() {
                        override fun onResponse(response: SavedSearchesApiModel) {
                            // Copies the response fields into a SavedSearch in constructor order.
                            val savedSearch = SavedSearch(
                                response.query,
                                response.title,
                                response.filterTitle,
                                response.saved_search_id,
                                response.last_view,
                                response.counter_map,
                                response.frequency
                            )
                            // The search is added before resuming, so the list already holds it
                            // when saveSearch returns Success.
                            savedSearches.addSavedSearch(savedSearch)
                            ContinuationUtils.resumeWithResultOrException(c, SaveSearchResult.Success, null)
                        }

                        override fun onErrorResponse(error: VolleyError) {
                            // The VolleyError's details are dropped. The caller sees only
                            // ApiError, and no exception is passed on.
                            ContinuationUtils.resumeWithResultOrException(c, SaveSearchResult.ApiError, null)
                        }

                    }
                    if (url != null) {
                        savedSearches.saveSearch(url, null, query, listener)
                    } else {
                        ContinuationUtils.resumeWithResultOrException(c, SaveSearchResult.ApiError, null)
                    }
                }
            } else {
                result = SaveSearchResult.MaxedSavedSearches
            }
        }

        // This runs after the suspension resumes, for Login and MaxedSavedSearches as well. If the
        // coroutine is cancelled while suspended, a CancellationException skips it.
        messageBus.post(
            AdSubmitResultBuilder()
                .setEvent(AnalyticsEvent.CLICK_SAVE_SEARCH)
                .setSearchParams(parameters)
                .build()
        )

        return result
    }


}
