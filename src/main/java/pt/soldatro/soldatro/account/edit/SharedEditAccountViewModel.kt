/*
 * Lets several screens share two event streams, one asking for account data to be updated and one
 * for the account image. Any holder of the ViewModel calls a request method, which posts an Action
 * onto a private MutableLiveData, and observers read it through the matching read-only getter. The
 * nested Factory builds the ViewModel through the saved-state factory.
 */
package pt.soldatro.soldatro.account.edit

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import pt.soldatro.soldatro.base.Action

class SharedEditAccountViewModel(handle: SavedStateHandle) : ViewModel() {

    // Account data
    private var accountDataTrigger = MutableLiveData<Action<SharedEditAccountAction>>()
    /**
     * Read-only view of the trigger, so only this ViewModel can emit account data events.
     */
    private val accountDataEvents: LiveData<Action<SharedEditAccountAction>> = accountDataTrigger

    fun getAccountDataEvents(): LiveData<Action<SharedEditAccountAction>> = accountDataEvents

    fun requestAccountDataUpdate() {
        // postValue may be called from any thread and delivers on the main thread; several posts
        // before delivery leave only the last value.
        accountDataTrigger.postValue(Action(SharedEditAccountAction.UpdateAccountData))
    }

    // Account image
    private var accountImageTrigger = MutableLiveData<Action<SharedAccountEditAccountAction>>()
    private val accountImageEvents: LiveData<Action<SharedAccountEditAccountAction>> = accountImageTrigger

    fun getAccountImageEvents(): LiveData<Action<SharedAccountEditAccountAction>> = accountImageEvents

    fun requestAccountImageUpdate() {
        // Same posting rules as the account data request, on the separate image stream.
        accountImageTrigger.postValue(Action(SharedAccountEditAccountAction.UpdateAccountImage))
    }

    /**
     * Passing null default arguments means the SavedStateHandle starts with only state restored
     * from the owner's registry.
     */
    class Factory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            @Suppress("UNCHECKED_CAST")
            return SharedEditAccountViewModel(handle) as T
        }
    }
}
