/*
 * Keeps the wallet screen's state in a LiveData stored in the SavedStateHandle under a fixed key,
 * starting as Loading. loadOverview reads the session account and, if there is one, sets Loading
 * and asks TrackingHub for the overview, turning success or failure into Success or Failed.
 * refresh runs the same load again. Factory builds the view model with the handle the saved-state
 * registry supplies.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.ModelWalletTypeDetail
import app.services2.AppServices
import app.cache2.ServiceLocator
import ads.model.TabTypeCode
import account.usecase.TrackingHub

class WalletParentViewModel(
    private val useCases: TrackingHub,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * The initial value is used only when the handle has nothing under this key, so a restored
     * state wins.
     */
    private val stateLiveData = handle.getLiveData<WalletParentState>(
        SAVED_STATE_WALLET_PARENT_STATE,
        initialValue = WalletParentState.Loading
    )
    /**
     * Observers get a read-only view, so only setState can change the value.
     */
    val state: LiveData<WalletParentState> get() = stateLiveData

    /**
     * Labels come from the given context on each call, and the order is fixed: History, Pending,
     * Invoices.
     */
    fun getWalletTypeDetails(context: Context): List<ModelWalletTypeDetail> {
        val firstItem =
            ModelWalletTypeDetail(
                context.getString(R.string.wallet_history),
                TabTypeCode.History
            )
        val secondItem =
            ModelWalletTypeDetail(
                context.getString(R.string.wallet_pending),
                TabTypeCode.Pending
            )
        val thirdItem =
            ModelWalletTypeDetail(
                context.getString(R.string.wallet_invoices),
                TabTypeCode.Invoices
            )
        return listOf(firstItem, secondItem, thirdItem)
    }


    fun loadOverview() {
        val account = ServiceLocator.userSession.account
        // With no account, no request is made and the state goes straight to Failed without
        // passing through Loading.
        if (account == null) {
            setState(WalletParentState.Failed("Account not available"))
            return
        }
        // Loading is set before the asynchronous call, and the callback later replaces it.
        setState(WalletParentState.Loading)
        useCases.getWalletOverview(account.cleanId) { result ->
            result.onSuccess { overview ->
                setState(WalletParentState.Success(overview.toModel()))
            }
            result.onFailure { error ->
                setState(WalletParentState.Failed(error.localizedMessage))
            }
        }
    }

    /**
     * Repeats the whole load, including the account check.
     */
    fun refresh() {
        loadOverview()
    }

    private fun setState(newState: WalletParentState) {
        stateLiveData.value = newState
    }

    class Factory(
        private val useCases: TrackingHub = AppServices.useCases,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        @SuppressWarnings("unchecked")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Only WalletParentViewModel or one of its supertypes passes; any other class throws.
            if (modelClass.isAssignableFrom(WalletParentViewModel::class.java)) {
                return WalletParentViewModel(
                    useCases = useCases,
                    handle = handle
                ) as T
            } else throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    private companion object {
        const val SAVED_STATE_WALLET_PARENT_STATE =
            "WalletParentFragmentViewModel_SAVED_STATE_WALLET_PARENT_STATE"
    }

}
