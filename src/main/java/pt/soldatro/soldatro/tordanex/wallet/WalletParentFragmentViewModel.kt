/*
 * Holds the wallet screen's load state and loads the wallet overview for the signed-in account.
 * The Factory passes in a SavedStateHandle, and the state LiveData is taken from it, starting as
 * Loading. loadWallet and refresh read the account, emit Loading, run the overview use case with
 * the account's cleanId, and then emit Success or Failed.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.models.ModelWalletTypeDetail
import pt.soldatro.core.models.WalletTabType
import pt.soldatro.legacy.ServiceLocator

class WalletParentFragmentViewModel(private val useCases: UseCaseProvider, handle: SavedStateHandle) : ViewModel() {

    companion object {
        private const val _stateKey: String = "WalletParentFragmentViewModel_SAVED_STATE_WALLET_PARENT_STATE"
    }

    /**
     * This LiveData is backed by the handle under _stateKey, so the last state set through
     * setState is read back when the handle is restored.
     */
    private val state: MutableLiveData<WalletParentState> = handle.getLiveData(_stateKey, WalletParentState.Loading)

    class Factory(private val useCases: UseCaseProvider = Container.useCases, owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // Only this ViewModel type is built here; any other class throws.
            if (modelClass.isAssignableFrom(WalletParentFragmentViewModel::class.java)) {
                return WalletParentFragmentViewModel(useCases, handle) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * List order sets the pager positions, so index 0 is History, 1 is Pending and 2 is Invoices.
     */
    fun getTabs(context: Context): List<ModelWalletTypeDetail> = listOf(
        ModelWalletTypeDetail(context.getString(R.string.wallet_history), WalletTabType.History),
        ModelWalletTypeDetail(context.getString(R.string.wallet_pending), WalletTabType.Pending),
        ModelWalletTypeDetail(context.getString(R.string.wallet_invoices), WalletTabType.Invoices)
    )
    fun getState(): LiveData<WalletParentState> = state

    fun loadWallet() {
        val account = ServiceLocator.getAccountManager().getAccount()
        // With no account the use case is never called, and observers get Failed right away.
        if (account == null) {
            setState(WalletParentState.Failed("Account not available"))
            return
        }

        // Loading is emitted before execute, so a refresh first shows Loading and then replaces it
        // with the callback's result.
        setState(WalletParentState.Loading)
        useCases.provideWalletOverview().execute(account.cleanId) { result ->
            result.onSuccess { setState(WalletParentState.Success(it.toModel())) }
            // On success exceptionOrNull is null, so only one of these two branches sets state.
            result.exceptionOrNull()?.let { setState(WalletParentState.Failed(it.localizedMessage)) }
        }
    }

    fun refresh() = loadWallet()

    /**
     * LiveData.value must be set on the main thread, so any caller of this needs to be on it.
     */
    private fun setState(state: WalletParentState) {
        this.state.value = state
    }
}
