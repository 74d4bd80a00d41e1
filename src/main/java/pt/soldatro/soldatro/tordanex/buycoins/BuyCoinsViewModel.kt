/*
 * Drives the buy-coins screen by publishing a BuyCoinsState through LiveData held in the
 * SavedStateHandle, so the last state is restored after the process is recreated. loadCoins gets
 * the account from the service locator, switches to Loading, and asks the onboarding tracker for
 * coin packs on the view-model scope. Its callback turns the result into Success or Failed. The
 * nested factory supplies the dependencies, defaulting to AppServices, and passes in the handle
 * bound to the owner's saved-state registry.
 */
package pt.soldatro.soldatro.tordanex.buycoins

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import repositories.AdRepository
import app.services2.AppServices
import app.cache2.ServiceLocator
import account.usecase.TrackingHub

internal class BuyCoinsViewModel(
    private val useCases: TrackingHub,
    private val transactionsController: AdRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Loading is only the initial value when nothing was saved under the key; otherwise the
     * restored state is published first.
     */
    private val state =
        savedStateHandle.getLiveData<BuyCoinsState>(
            SAVED_STATE_BUY_COINS_STATE,
            BuyCoinsState.Loading,
        )

    private fun setState(state: BuyCoinsState) {
        // LiveData setValue has to be called on the main thread.
        this.state.value = state
    }

    fun getState(): LiveData<BuyCoinsState> = state

    fun loadCoins() {
        val account = ServiceLocator.getUserSession().getAccount()
        if (account != null) {
            // Loading is set before the request so that observers see progress even when a saved
            // Success or Failed state was restored.
            setState(BuyCoinsState.Loading)
            useCases.getOnboardingTracker().getCoinsPacks(
                accountId = account.cleanId,
                scope = viewModelScope,
            ) { result ->
                result.getOrNull()?.let {
                    // For a successful result getOrNull gives the list and exceptionOrNull gives
                    // null, so only one of the two branches sets a state.
                    setState(BuyCoinsState.Success(packs = it))
                }
                result.exceptionOrNull()?.let {
                    // localizedMessage may be null, in which case Failed carries a null message.
                    setState(BuyCoinsState.Failed(it.localizedMessage))
                }
            }
        } else {
            // With no account, no request is made and the screen goes straight to Failed.
            setState(BuyCoinsState.Failed("Account not available"))
        }
    }

    companion object {
        /**
         * The state is stored under this key in the SavedStateHandle, so renaming it loses any
         * state saved under the old key.
         */
        private const val SAVED_STATE_BUY_COINS_STATE = "BuyCoinsFragmentViewModel_SAVED_STATE_BUY_COINS_STATE"
    }

    class ViewModelFactory(
        private val useCases: TrackingHub = AppServices.useCases,
        private val transactionsController: AdRepository =
            AppServices.repositories.adRepository,
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(
            owner = owner,
            defaultArgs = null,
        ) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            // isAssignableFrom also accepts a request for a supertype of BuyCoinsViewModel; any
            // other class falls through to the exception.
            if (modelClass.isAssignableFrom(BuyCoinsViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return BuyCoinsViewModel(
                    useCases = useCases,
                    transactionsController = transactionsController,
                    savedStateHandle = handle,
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
