/*
 * Relays WalletSharedAction values over three separate channels (history, pending and invoices),
 * each a StateFlow that starts at None. Callers post through the matching perform method, and
 * collectors read the latest value from the read-only flow.
 */
package pt.soldatro.buyoptionsshared.viewmodels.wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.soldatro.global.core.expectations.ViewModel

class WalletSharedViewModel : ViewModel() {
  /**
   * StateFlow skips a value equal to the current one, so posting the same object action twice in a
   * row reaches collectors once.
   */
  private val historyActions =
      MutableStateFlow<WalletSharedAction>( WalletSharedAction.None)
  val historyActionsFlow: StateFlow<WalletSharedAction> = historyActions
  private val pendingActions =
      MutableStateFlow<WalletSharedAction>( WalletSharedAction.None)
  val pendingActionsFlow: StateFlow<WalletSharedAction> = pendingActions
  private val invoicesActions =
      MutableStateFlow<WalletSharedAction>( WalletSharedAction.None)
  val invoicesActionsFlow: StateFlow<WalletSharedAction> = invoicesActions

  /**
   * emit is a suspend call, so it is launched in viewModelScope.
   */
  fun performHistoryAction(action: WalletSharedAction) {
    viewModelScope.launch { historyActions.emit(action) }
  }

  fun performInvoicesAction(action: WalletSharedAction) {
    viewModelScope.launch { invoicesActions.emit(action) }
  }

  fun performPendingAction(action: WalletSharedAction) {
    viewModelScope.launch { pendingActions.emit(action) }
  }

  object Factory
}
