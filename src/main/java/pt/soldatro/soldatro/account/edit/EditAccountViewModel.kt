/*
 * Shared ViewModel that relays update requests between account-edit components over two `LiveData`
 * streams, each value wrapped in `Action`. A caller invokes a request method, and observers of
 * `editActions` or `accountEditActions` react to the posted signal. Only the factory below builds
 * it with a `SavedStateHandle`.
 */
package pt.soldatro.soldatro.account.edit

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.savedstate.SavedStateRegistryOwner
import pt.soldatro.soldatro.base.Action

class EditAccountViewModel(handle: SavedStateHandle) : ViewModel() {

    private val mutableEditActions = MutableLiveData<Action<SharedEditAccountAction>>()
    val editActions: LiveData<Action<SharedEditAccountAction>> = mutableEditActions

    private val mutableAccountEditActions = MutableLiveData<Action<SharedAccountEditAccountAction>>()
    val accountEditActions: LiveData<Action<SharedAccountEditAccountAction>> = mutableAccountEditActions

    /**
     * `setValue` must run on the main thread, because `LiveData` rejects it elsewhere.
     */
    fun requestAccountDataUpdate() {
        mutableEditActions.setValue(Action(SharedEditAccountAction.UpdateAccountData))
    }

    fun requestAccountImageUpdate() {
        mutableAccountEditActions.setValue(Action(SharedAccountEditAccountAction.UpdateAccountImage))
    }

    class EditAccountViewModelFactory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * The unchecked cast assumes `modelClass` is `EditAccountViewModel`. Any other class fails
         * only where the caller uses the result.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = EditAccountViewModel(handle) as T
    }

}
