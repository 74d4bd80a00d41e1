/*
 * Loads the wallet overview for a given account and exposes the result as a state flow of Loading,
 * Success or Failed. Nothing loads on construction, so the state stays Loading until load is
 * called. load runs the overview use case in viewModelScope, and changeState emits the result from
 * a further coroutine.
 */
package pt.soldatro.buyoptionsshared.viewmodels.wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.buyoptionsshared.usecases.GetWalletOverviewUseCase
import pt.soldatro.global.core.expectations.ViewModel

class WalletParentPageViewModel(
    private val getAccountInfoUseCase: GetAccountInfoUseCase,
    private val getWalletOverviewUseCase: GetWalletOverviewUseCase
) : ViewModel() {

    private val stateFlow = MutableStateFlow<WalletParentState>(WalletParentState.Loading)
    val state: StateFlow<WalletParentState> = stateFlow

    private fun changeState(state: WalletParentState) {
        viewModelScope.launch {
            stateFlow.emit(state)
        }
    }

    fun load(account: ModelAccount) {
        viewModelScope.launch {
            // A null overview becomes Failed(null); any non-null result is wrapped in Success as
            // it is.
            getWalletOverviewUseCase.execute(account.userID)?.let { data ->
                changeState(WalletParentState.Success(data))
            } ?: changeState(WalletParentState.Failed(null))
        }
    }

    @ExperimentalSerializationApi
    object Factory
}
