/*
 * Turns a wallet history detail kept in memory into display strings and publishes them as a state
 * through LiveData stored in the SavedStateHandle. Callers must call setDetail before
 * publishState. If no detail has been set, publishState emits Failed. The detail itself is not
 * stored in the handle. The nested Factory builds the view model with the handle supplied by the
 * owner's saved-state registry.
 */
package pt.soldatro.soldatro.tordanex.wallet

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.flags.DateFormatter
import app.flags.PriceFormatter
import pt.soldatro.core.models.ModelWalletHistoryDetail

class WalletHistoryDetailViewModel(handle: SavedStateHandle) : ViewModel() {

    /**
     * Setting this LiveData's value also writes it into the handle under the companion key.
     */
    private val state = handle.getLiveData<WalletHistoryDetailState>(SAVED_STATE_WALLET_HISTORY_DETAIL_STATE)

    private var detail: ModelWalletHistoryDetail? = null

    private fun postState(state: WalletHistoryDetailState) {
        // This uses value rather than postValue, so it must be called on the main thread.
        this.state.value = state
    }

    // 0: date, 1: value, 2: accumulated balance, 3: items or description; empty when unavailable
    private fun formatDetailField(detail: ModelWalletHistoryDetail, number: Int): String {
        var result: String? = null
        // For example, a value of "12.5" parses to 12.5f and is then formatted as a price, while
        // "abc" parses to null and gives "". Any number outside 0 to 3 also gives "".
        when (number) {
            0 -> result = DateFormatter.parse(detail.date)?.let {
                DateFormatter.format(it)
            }
            1 -> result = detail.value
                ?.toFloatOrNull()
                ?.let { PriceFormatter.formatPriceNumber(it) }
            2 -> result = detail.accumulate
                ?.toFloatOrNull()
                ?.let { PriceFormatter.formatPriceNumber(it) }
            // The description is used only when items is null.
            3 -> result = detail.items ?: detail.description
        }
        return result ?: ""
    }

    fun getState(): LiveData<WalletHistoryDetailState> = state

    fun publishState() {
        detail?.apply {
            postState(WalletHistoryDetailState.Success(formatDetailField(this, 0), formatDetailField(this, 1), formatDetailField(this, 2), formatDetailField(this, 3)))
        } ?: postState(WalletHistoryDetailState.Failed)
    }

    fun setDetail(detail: ModelWalletHistoryDetail?) {
        this.detail = detail
    }

    companion object {

        const val SAVED_STATE_WALLET_HISTORY_DETAIL_STATE = "WalletHistoryDetailFragmentViewModel_SAVED_STATE_WALLET_HISTORY_DETAIL_STATE"
    }

    class Factory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // This accepts this class or any of its supertypes and throws for any other class.
            if (!modelClass.isAssignableFrom(WalletHistoryDetailViewModel::class.java)) throw IllegalArgumentException("Unknown ViewModel class")

            @Suppress("UNCHECKED_CAST")
            return WalletHistoryDetailViewModel(handle) as T
        }
    }
}
