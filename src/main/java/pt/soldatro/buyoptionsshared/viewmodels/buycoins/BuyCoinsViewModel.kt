/*
 * Keeps the coin-pack screen state in a flow that starts as Loading and moves to Success or Failed
 * once packs are fetched for an account's userID. Every write goes through changeState, and
 * observers read only the state flow.
 */
package pt.soldatro.buyoptionsshared.viewmodels.buycoins

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.buyoptionsshared.controllers.TransactionsController
import pt.soldatro.buyoptionsshared.usecases.ListPacksUseCase
import pt.soldatro.global.core.expectations.ViewModel

class BuyCoinsViewModel(
    private val getAccountInfoUseCase: GetAccountInfoUseCase,
    private val listPacksUseCase: ListPacksUseCase,
    private val transactionsController: TransactionsController
) : ViewModel() {
    /**
     * Starting at Loading gives collectors a value before any pack request finishes; StateFlow
     * holds only the latest state.
     */
    private val mutableState = MutableStateFlow<BuyCoinsState>(BuyCoinsState.Loading)

    @ExperimentalSerializationApi
    object Factory {

    }

    /**
     * Typed as StateFlow so callers can read and collect the state but cannot emit.
     */
    val state: StateFlow<BuyCoinsState> = mutableState


    private fun changeState(newState: BuyCoinsState) {
        // Emits from a launched coroutine, so callers need not be suspend functions; the new value
        // replaces the old one for all collectors.
        viewModelScope.launch {
            mutableState.emit(newState)
        }
    }

    // An empty pack list is reported as a failure without a message
    private fun load(account: ModelAccount) {
        viewModelScope.launch {
            // execute suspends inside the coroutine launched above, and the account's userID picks
            // which packs are listed.
            val packs = listPacksUseCase.execute(account.userID)
            if (packs.isNotEmpty()) {
                changeState(BuyCoinsState.Success(packs))
            } else {
                changeState(BuyCoinsState.Failed(null))
            }
        }
    }

}
