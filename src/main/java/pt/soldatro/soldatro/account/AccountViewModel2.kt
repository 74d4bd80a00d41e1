/*
 * Fans refresh and filter requests out to four separately observed LiveData streams, and sends
 * pull-to-refresh stop signals over a shared flow. refreshAll and applyFilters both call the two
 * trackers first, then post one wrapped action to each stream. Only the primary stream keeps the
 * Expiring filter. Instances come from the nested Factory, which supplies AppServices.useCases.
 */
package pt.soldatro.soldatro.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ad.sort.SortOrder.Expiring
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.services2.AppServices
import pt.soldatro.soldatro.account.AccountSharedAction.PullToRefresh
import pt.soldatro.soldatro.account.AccountSharedAction.PullToRefreshStopped
import pt.soldatro.soldatro.account.AccountSharedAction.SearchWithFilters
import pt.soldatro.soldatro.base.Action
import account.usecase.TrackingHub

class AccountViewModel2(private val useCaseProvider: TrackingHub) : ViewModel() {
    /**
     * Created on first use, either when an observer reads primaryLiveData or when a post arrives;
     * the other three streams work the same way.
     */
    private val primaryActions: MutableLiveData<Action<AccountSharedAction>> by lazy { MutableLiveData() }
    private val secondaryActions: MutableLiveData<Action<AccountSharedAction>> by lazy { MutableLiveData() }
    private val tertiaryActions: MutableLiveData<Action<AccountSharedAction>> by lazy { MutableLiveData() }
    private val quaternaryActions: MutableLiveData<Action<AccountSharedAction>> by lazy { MutableLiveData() }
    /**
     * This flow has no replay and no buffer, so an emission made while nobody collects is lost.
     */
    private val sharedActions = MutableSharedFlow<AccountSharedAction>()

    /**
     * Primary action stream.
     */
    val primaryLiveData: LiveData<Action<AccountSharedAction>>
        get() = primaryActions

    /**
     * Secondary action stream.
     */
    val secondaryLiveData: LiveData<Action<AccountSharedAction>>
        get() = secondaryActions

    /**
     * Tertiary action stream.
     */
    val tertiaryLiveData: LiveData<Action<AccountSharedAction>>
        get() = tertiaryActions

    /**
     * Quaternary action stream.
     */
    val quaternaryLiveData: LiveData<Action<AccountSharedAction>>
        get() = quaternaryActions

    /**
     * Shared flow of emitted actions.
     */
    val sharedActionFlow: SharedFlow<AccountSharedAction>
        get() = sharedActions

    /**
     * Cancel the last tracking calls and broadcast a refresh to every action stream.
     */
    fun refreshAll() {
        // Both tracker calls run synchronously before any stream is posted, so observers see the
        // action only after both calls return.
        useCaseProvider.locationTracker.clearAds()
        useCaseProvider.navigationTracker.refreshAds()
        val action: AccountSharedAction = PullToRefresh
        // The same action object goes to all four streams, but each post wraps it in a separate
        // Action.
        postPrimary(action)
        postTertiary(action)
        postSecondary(action)
        postQuaternary(action)
    }

    /**
     * Tell the shared flow that the pull-to-refresh spinner should stop.
     */
    fun onPullToRefreshStopped() {
        emitSharedAction(PullToRefreshStopped)
    }

    /**
     * Apply the selected filters; only the primary stream receives the Expiring filter.
     */
    fun applyFilters(selectedFilters: List<String>) {
        useCaseProvider.locationTracker.clearAds()
        useCaseProvider.navigationTracker.refreshAds()
        postPrimary(SearchWithFilters(selectedFilters))
        // filterNot drops every occurrence, so a selection of ["x", Expiring.type] sends both
        // values to primary and ["x"] to the other three. An empty selection sends an empty list
        // to all four.
        postTertiary(SearchWithFilters(
            selectedFilters.filterNot({ it == Expiring.type })))
        postSecondary(SearchWithFilters(
            selectedFilters.filterNot({ it == Expiring.type })))
        postQuaternary(SearchWithFilters(
            selectedFilters.filterNot({ it == Expiring.type })))
    }

    private fun postPrimary(action: AccountSharedAction) {
        // postValue hands the value to the main thread, so this can be called from any thread. If
        // one stream is posted twice before dispatch, only the second value is delivered.
        primaryActions.postValue(Action(action))
    }

    private fun postSecondary(action: AccountSharedAction) {
        secondaryActions.postValue(Action(action))
    }

    private fun postTertiary(action: AccountSharedAction) {
        tertiaryActions.postValue(Action(action))
    }

    private fun postQuaternary(action: AccountSharedAction) {
        quaternaryActions.postValue(Action(action))
    }

    private fun emitSharedAction(action: AccountSharedAction) {
        // emit suspends until current collectors take the value, so it runs in viewModelScope.
        // Clearing the ViewModel cancels an emit that is still pending.
        viewModelScope.launch { sharedActions.emit(action) }
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val viewModel =
                if (modelClass.isAssignableFrom(AccountViewModel2::class.java)) {
                    // isAssignableFrom also accepts supertypes such as ViewModel; those requests
                    // still receive an AccountViewModel2.
                    AccountViewModel2(AppServices.useCases)
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
