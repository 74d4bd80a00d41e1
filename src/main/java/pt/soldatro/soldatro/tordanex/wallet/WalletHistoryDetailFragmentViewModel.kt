/*
 * Holds one wallet history entry and turns it into display strings for a detail screen. A caller
 * stores the entry with setDetail, then calls publishDetail, which formats date, amount, balance
 * and service text and posts a Success state, or Failed when no entry is set. Observers read that
 * state through getState; it lives in the SavedStateHandle under a fixed key. The nested Factory
 * builds the view model around that handle.
 */
package pt.soldatro.soldatro.tordanex.wallet

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import pt.soldatro.core.models.ModelWalletHistoryDetail
import pt.soldatro.core.utils.DateFormatter
import pt.soldatro.core.utils.Formatters

class WalletHistoryDetailFragmentViewModel(handle: SavedStateHandle): ViewModel() {
    /**
     * Not kept in the handle; stays null until setDetail runs.
     */
    private var detail: ModelWalletHistoryDetail? = null

    private val state:MutableLiveData<WalletHistoryDetailState> =
        handle.getLiveData(SAVED_STATE_WALLET_HISTORY_DETAIL_STATE)

    /**
     * postValue may be called from any thread; if several posts land before delivery, observers
     * see only the last.
     */
    private fun postState(state: WalletHistoryDetailState) =
        this.state.postValue(state)

    // Positions: 0 = date, 1 = value, 2 = accumulated balance, 3 = service
    private fun formatField(model: ModelWalletHistoryDetail, position: Int): String =
        when (position) {
            0 ->
                DateFormatter
                    .parseDate(model.date)
                    ?.let {
                        DateFormatter.formatDate(it)
                    } ?: ""
            1 ->
                Formatters
                .formatPrice(
                    model.value.toFloatOrNull() ?: return ""
                ) ?: ""
            2 ->
                Formatters
                .formatPrice(
                    model.accumulate.toFloatOrNull() ?: return ""
                ) ?: ""
            // Items text wins; description is used only when items is null.
            3 -> model.items ?: model.description
            else -> ""
        }

    fun getState(): LiveData<WalletHistoryDetailState> = state

    /**
     * Call after setDetail, or the state posted is Failed.
     */
    fun publishDetail() =
        detail
            ?.let {
                postState(
                    WalletHistoryDetailState.Success(
                        date = formatField(model = it, position = 0),
                        creditDebit = formatField(model = it, position = 1),
                        balance = formatField(model = it, position = 2),
                        description = formatField(model = it, position = 3)
                    )
                )
            } ?: postState(WalletHistoryDetailState.Failed)

    fun setDetail(model: ModelWalletHistoryDetail?) {
        this.detail = model
    }

    class Factory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // isAssignableFrom also accepts a supertype such as ViewModel itself.
            if (modelClass.isAssignableFrom(WalletHistoryDetailFragmentViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return WalletHistoryDetailFragmentViewModel(handle) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    companion object {
        /**
         * Prefixed with the class name so it does not clash with other entries in the same handle.
         */
        private const val SAVED_STATE_WALLET_HISTORY_DETAIL_STATE = "WalletHistoryDetailFragmentViewModel_SAVED_STATE_WALLET_HISTORY_DETAIL_STATE"
    }
}
