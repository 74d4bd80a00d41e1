/*
 * Broadcasts AccountSharedAction events to account screens through four LiveData channels (active,
 * pending, inactive, refused) and one SharedFlow. pullToRefresh and searchWithFilters first reset
 * the next-page state and clear stored ads through use cases, then post to every channel. Each
 * LiveData value is wrapped in a new Action, and each channel is built lazily on first access.
 * PullToRefreshStopped goes only to the SharedFlow, emitted from viewModelScope.
 */
package pt.soldatro.soldatro.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.soldatro.account.accountv2.myads.filters.CJMyAdsFiltersItemType
import pt.soldatro.soldatro.base.Action

class AccountSharedViewModel(
    private val useCaseProvider: UseCaseProvider
) : ViewModel() {

    class Factory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts AccountSharedViewModel or any supertype of it, taking the use case provider
            // from Container.useCases. Any other class throws IllegalArgumentException.
            return if (modelClass.isAssignableFrom(AccountSharedViewModel::class.java)) {
                val useCaseProvider = Container.useCases
                return AccountSharedViewModel(useCaseProvider) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    /**
     * Has no replay and no extra buffer. emit suspends until current collectors take the value,
     * and a value emitted with no collector is lost.
     */
    private val sharedFlow = MutableSharedFlow<AccountSharedAction>()

    /**
     * Each holder is a MutableLiveData produced by invoking the matching initializer object,
     * created on first use by a getter or a post.
     */
    private val activeActionHolder by lazy { ActiveActionInitializer() }
    private val pendingActionHolder by lazy { PendingActionInitializer() }
    private val inactiveActionHolder by lazy { InactiveActionInitializer() }
    private val refusedActionHolder by lazy { RefusedActionInitializer() }

    fun getActiveAction(): LiveData<Action<AccountSharedAction>> = activeActionHolder
    fun getInactiveAction(): LiveData<Action<AccountSharedAction>> = inactiveActionHolder
    fun getSharedFlow(): SharedFlow<AccountSharedAction> = sharedFlow
    fun getPendingAction(): LiveData<Action<AccountSharedAction>> = pendingActionHolder
    fun getRefusedAction(): LiveData<Action<AccountSharedAction>> = refusedActionHolder

    fun pullToRefresh() {
        // The reset and clear calls run synchronously before any PullToRefresh action is posted.
        useCaseProvider.provideResetMyAdsNextPage().execute()
        useCaseProvider.provideClearMyAds().clear()
        // postValue delivers on the main thread later. If a channel is posted again before
        // dispatch, its observers see only the latest value.
        AccountSharedAction.PullToRefresh.let { action ->
            postActiveAction(action)
            postPendingAction(action)
            postInactiveAction(action)
            postRefusedAction(action)
        }
    }

    /**
     * Goes only to the SharedFlow, not to the four LiveData channels.
     */
    fun onPullToRefreshStopped() = performParentAction(AccountSharedAction.PullToRefreshStopped)

    fun searchWithFilters(selectedFilters: List<String>) {
        useCaseProvider.provideResetMyAdsNextPage().execute()
        useCaseProvider.provideClearMyAds().clear()
        postActiveAction(
            AccountSharedAction.SearchWithFilters(selectedFilters),
        )

        // Only the active channel keeps the Expiring filter. For example, a list of Expiring and
        // another filter reaches pending, inactive and refused with just the other filter. An
        // empty list stays empty everywhere.
        val selectedFiltersFilteredExpiring = selectedFilters
            .filter { it != CJMyAdsFiltersItemType.Expiring.type }

        postPendingAction(
            AccountSharedAction.SearchWithFilters(selectedFiltersFilteredExpiring),
        )

        postInactiveAction(
            AccountSharedAction.SearchWithFilters(selectedFiltersFilteredExpiring),
        )

        postRefusedAction(
            AccountSharedAction.SearchWithFilters(selectedFiltersFilteredExpiring),
        )

    }

    /**
     * Creates a new Action wrapper on each post, so every event reaches observers as its own
     * instance.
     */
    private fun postActiveAction(action: AccountSharedAction) =
        getActiveActionData().postValue(
            Action(action)
        )

    private fun postInactiveAction(action: AccountSharedAction) =
        getInactiveActionData().postValue(
            Action(action)
        )

    private fun performParentAction(action: AccountSharedAction) {
        // Launching in viewModelScope lets emit suspend without blocking the caller. The coroutine
        // is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            sharedFlow.emit(action)
        }
    }

    private fun postPendingAction(action: AccountSharedAction) =
        getPendingActionData().postValue(
            Action(action)
        )

    private fun postRefusedAction(action: AccountSharedAction) =
        getRefusedActionData().postValue(
            Action(action)
        )

    private fun getActiveActionData() = activeActionHolder
    private fun getInactiveActionData() = inactiveActionHolder
    private fun getPendingActionData() = pendingActionHolder
    private fun getRefusedActionData() = refusedActionHolder
}
