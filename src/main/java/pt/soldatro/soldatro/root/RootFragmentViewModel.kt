/*
 * Exposes the account manager's account-state and refresh-failure streams as flows, and builds
 * itself through a saved-state factory.
 */
package pt.soldatro.soldatro.root

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow

import pt.soldatro.global.core.container.CoreContainer
import pt.soldatro.global.core.eventmanager.GlobalNavigationEventsManager
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager

@ExperimentalCoroutinesApi
class RootFragmentViewModel(
    private val accountManager: AccountManager,
    val globalNavigationEventsManager: GlobalNavigationEventsManager,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Each collector subscribes to the Rx source separately; distinctUntilChanged drops a value
     * equal to the one just emitted.
     */
    val accountState = accountManager.accountState.asFlow().distinctUntilChanged()

    val refreshFailed = accountManager.refreshFailed.asFlow().distinctUntilChanged()

    fun clearSession() {
        // Hands null to refreshAccount; what that does to the session is decided inside
        // AccountManager.
        accountManager.refreshAccount(null)
    }

    class Factory(
        private val accountManager: AccountManager = ServiceLocator.getAccountManager(),
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The unchecked cast ignores modelClass, so asking this factory for any other
            // view-model class fails at the caller with ClassCastException.
            return RootFragmentViewModel(
                accountManager,
                CoreContainer.getInstance().globalNavigationEventsManager,
                handle
            ) as T
        }
    }

}
