/*
 * Sends one-shot actions from the wallet parent to its history, pending and invoices tabs. Each
 * tab has its own LiveData of Action wrappers, so each tab observes only its own stream.
 * pullToRefresh posts the same PullToRefresh to all three streams.
 */
package pt.soldatro.soldatro.tordanex.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pt.soldatro.soldatro.base.Action

class WalletSharedViewModel: ViewModel() {

    /**
     * Each LiveData is created on first access, whether by a getter or by a post, and the same
     * instance is returned after that.
     */
    private val historyAction = lazy { MutableLiveData<Action<WalletSharedAction>>() }
    private val invoicesAction = lazy { MutableLiveData<Action<WalletSharedAction>>() }
    private val pendingAction = lazy { MutableLiveData<Action<WalletSharedAction>>() }

    class Factory: ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WalletSharedViewModel::class.java)) {
                return WalletSharedViewModel() as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    private fun getHistoryAction() = historyAction.value
    private fun getInvoicesAction() = invoicesAction.value
    private fun getPendingAction() = pendingAction.value

    fun getHistory(): LiveData<Action<WalletSharedAction>> = getHistoryAction()
    fun getInvoices(): LiveData<Action<WalletSharedAction>> = getInvoicesAction()
    fun getPending(): LiveData<Action<WalletSharedAction>> = getPendingAction()

    /**
     * All three streams get their own Action wrapping the one PullToRefresh value, so each tab
     * sees its own Action.
     */
    fun pullToRefresh() {
        val action = WalletSharedAction.PullToRefresh
        postHistoryAction(action)
        postPendingAction(action)
        postInvoicesAction(action)
    }

    /**
     * This assigns value directly rather than calling postValue, so it must run on the main
     * thread.
     */
    private fun postHistoryAction(action: WalletSharedAction) { getHistoryAction().value = Action(action) }
    private fun postInvoicesAction(action: WalletSharedAction) { getInvoicesAction().value = Action(action) }
    private fun postPendingAction(action: WalletSharedAction) { getPendingAction().value = Action(action) }
}
