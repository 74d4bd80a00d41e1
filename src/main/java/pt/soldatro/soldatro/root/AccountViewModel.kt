/*
 * Bridges the account manager's Rx streams to coroutine flows and forwards sign-out and account
 * reload requests to it. The nested factory builds the view model for a saved-state owner, taking
 * the manager from ServiceLocator unless one is passed in.
 */
package pt.soldatro.soldatro.root

import account.data.AccountManager
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.cache2.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import pt.soldatro.legacy.models.AccountState
import kotlinx.coroutines.rx2.asFlow

class AccountViewModel (
    private val accountManager: AccountManager,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * asFlow subscribes to the Rx stream per collector, and distinctUntilChanged drops consecutive
     * equal states, so collectors only see real changes.
     */
    val accountState: Flow<AccountState> = accountManager.accountState.asFlow().distinctUntilChanged()

    val refreshFailed: Flow<Boolean> = accountManager.tokenRefreshFailed.asFlow().distinctUntilChanged()

    fun signOut(){
        accountManager.signOut()
    }

    fun refreshAccount() {
        // Reloads with a null argument.
        accountManager.reloadAccount(null)
    }

    class Factory(
        private val accountManager : AccountManager = ServiceLocator.getAccountManager(),
        owner : SavedStateRegistryOwner
    ): AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            return AccountViewModel(accountManager, handle) as T
        }
    }
}
