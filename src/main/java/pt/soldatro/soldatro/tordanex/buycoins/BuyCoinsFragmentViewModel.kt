/*
 * Keeps the buy-coins screen state in LiveData stored in a SavedStateHandle, starting as Loading.
 * loadPacks first checks for a logged-in account, then posts Loading and runs the list-packs use
 * case on viewModelScope. Its result becomes Success with the packs or Failed with the error
 * message. The Factory builds the view model from the container's use cases and controllers and
 * the owner's saved-state handle.
 */
package pt.soldatro.soldatro.tordanex.buycoins

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner

import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.controllers.transactions.TransactionsController
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.legacy.ServiceLocator

class BuyCoinsFragmentViewModel(
    private val useCases: UseCaseProvider,
    private val transactionsController: TransactionsController,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * Because it is stored under the key below, a recreated view model gets back the last state;
     * Loading applies only when nothing was saved.
     */
    private val mutableState = handle.getLiveData<BuyCoinsState>(
        SAVED_STATE_BUY_COINS_STATE,
        BuyCoinsState.Loading
    )
    val state: LiveData<BuyCoinsState>
        get() = mutableState

    /**
     * postValue hands the value to the main thread later, and only the last of several quick posts
     * is kept. For example, Loading followed at once by Success may reach observers as just
     * Success.
     */
    private fun setState(state: BuyCoinsState) {
        // The pack list answers on an IO thread.
        mutableState.postValue(state)
    }

    fun loadPacks() {
        val logged = ServiceLocator.getAccountManager().getAccount()
        // Without an account it fails at once and never calls the use case.
        if (logged == null) {
            setState(BuyCoinsState.Failed("Account not available"))
            return
        }
        setState(BuyCoinsState.Loading)

        val listPacks = useCases.provideListPacks()
        // Exactly one of onSuccess or onFailure runs for a given result. localizedMessage can be
        // null, so Failed may carry no text.
        listPacks.execute(userId = logged.cleanId, coroutineScope = viewModelScope) { result ->
            result
                .onSuccess { packs -> setState(BuyCoinsState.Success(packs)) }
                .onFailure { t -> setState(BuyCoinsState.Failed(t.localizedMessage)) }
        }
    }

    class Factory(
        private val useCases: UseCaseProvider = Container.useCases,
        private val transactionsController: TransactionsController = Container.controllers.transactionsController,
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Any class other than BuyCoinsFragmentViewModel is rejected with
         * IllegalArgumentException.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T = if (modelClass.isAssignableFrom(BuyCoinsFragmentViewModel::class.java)) @Suppress("UNCHECKED_CAST")
        BuyCoinsFragmentViewModel(useCases, transactionsController, handle) as T
        else throw IllegalArgumentException("Unknown ViewModel class")
    }

    companion object {
        private const val SAVED_STATE_BUY_COINS_STATE = "BuyCoinsFragmentViewModel_SAVED_STATE_BUY_COINS_STATE"
    }
}
