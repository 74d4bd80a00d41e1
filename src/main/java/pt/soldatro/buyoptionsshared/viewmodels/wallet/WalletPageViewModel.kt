/*
 * Loads one wallet tab (payment history, pending payments or invoices) for the current account and
 * publishes the outcome through a state flow. Construction triggers a load with preventCache set.
 * load resolves the account, resets the state to Loading and dispatches on the tab type to one
 * loader. Each loader runs in viewModelScope, maps the use case result to descriptors and ends in
 * Success, EmptyResults or Failed. History rows are built as a flat list of four cells per entry,
 * and formatField produces each cell's text.
 */
package pt.soldatro.buyoptionsshared.viewmodels.wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.buyoptionsshared.controllers.TransactionsController
import pt.soldatro.buyoptionsshared.models.ModelWalletHistoryDetail
import pt.soldatro.buyoptionsshared.models.ModelWalletTypeDetail
import pt.soldatro.buyoptionsshared.models.WalletDescriptor
import pt.soldatro.buyoptionsshared.models.WalletTabType
import pt.soldatro.buyoptionsshared.usecases.GetInvoicesUseCase
import pt.soldatro.buyoptionsshared.usecases.GetPaymentsHistoryUseCase
import pt.soldatro.buyoptionsshared.usecases.GetPendingPaymentsUseCase
import pt.soldatro.buyoptionsshared.usecases.GetWalletOverviewUseCase
import pt.soldatro.global.core.expectations.ViewModel
import pt.soldatro.global.core.utils.ProFormatters

class WalletPageViewModel(
    private val type: ModelWalletTypeDetail,
    private val getPaymentsHistoryUseCase: GetPaymentsHistoryUseCase,
    private val getPendingPaymentsUseCase: GetPendingPaymentsUseCase,
    private val getInvoicesUseCase: GetInvoicesUseCase,
    private val getWalletOverviewUseCase: GetWalletOverviewUseCase,
    private val getAccountInfoUseCase: GetAccountInfoUseCase,
    private val transactionsController: TransactionsController
) : ViewModel() {

    /**
     * Starts as Loading, so the first load from init skips the Loading emission in load; the
     * public state exposes it read-only.
     */
    private val stateFlow = MutableStateFlow<WalletState>(WalletState.Loading)
    val state: StateFlow<WalletState> = stateFlow

    init {
        load(true)
    }

    /**
     * Emission happens in a launched coroutine, so state.value may still hold the previous value
     * right after this call returns.
     */
    private fun changeState(state: WalletState) {
        viewModelScope.launch {
            stateFlow.emit(state)
        }
    }

    /**
     * preventCache is forwarded only to the history and invoice loaders; pending payments ignore
     * it.
     */
    fun load(preventCache: Boolean) {
        // Reads the current account snapshot; a null value or anything that is not a ModelAccount
        // ends the load with Failed.
        val account = getAccountInfoUseCase.getAccountInfo().value as? ModelAccount
        if (account == null) {
            changeState(WalletState.Failed("Account not available"))
            return
        }
        // Avoids a redundant Loading emission, as on the first call from init, but replaces an
        // earlier Success, EmptyResults or Failed before refreshing.
        if (state.value != WalletState.Loading) {
            changeState(WalletState.Loading)
        }
        // Any other tab type launches nothing, so the state stays Loading.
        when (type.getTabType()) {
            WalletTabType.History -> loadPaymentsHistory(account.userID, preventCache)
            WalletTabType.Pending -> loadPendingPayments(account.userID)
            WalletTabType.Invoices -> loadInvoices(account.userID, preventCache)
            else -> Unit
        }
    }

    private fun loadPaymentsHistory(uid: String, preventCache: Boolean) {
        viewModelScope.launch {
            // A null result from the use case falls through to Failed(null) after the let; a
            // non-null result is checked for emptiness first.
            getPaymentsHistoryUseCase.getPaymentsHistory(uid, preventCache)?.let { data ->
                when {
                    // An empty credit overview yields EmptyResults instead of a grid holding only
                    // the header row.
                    data.getCreditOverview().isEmpty() -> {
                        changeState(WalletState.EmptyResults)
                    }
                    else -> {
                        val dataList = arrayListOf<WalletDescriptor>()
                        // orderList holds one HistoryTotal per entry, in the same order as the
                        // credit overview.
                        val orderList = data.getCreditOverview().mapTo(arrayListOf()) { WalletDescriptor.History.HistoryTotal(it) }

                        // Columns: 0 date, 1 credit/debit, 2 balance, 3 description
                        for (i in 0..3) {
                            // Header row: one descriptor per column, with no entry and no value,
                            // and the column label as its text.
                            when (i) {
                                0 -> dataList.add(WalletDescriptor.History.HistoryDate(null, null, "DATA"))
                                1 -> dataList.add(WalletDescriptor.History.HistoryCredit(null, null, "CRÉDITO/DÉBITO"))
                                2 -> dataList.add(WalletDescriptor.History.HistoryBalance(null, null, "SALDO"))
                                3 -> dataList.add(WalletDescriptor.History.HistoryDescription(null, null, "DESCRIÇÂO"))
                            }
                        }
                        // Four cells per entry follow in column order, so the list is a row-major
                        // grid. With 2 entries it holds 4 + 8 = 12 descriptors, and entry k (from
                        // 0) occupies indexes 4(k+1) to 4(k+1)+3.
                        for (buyOption in data.getCreditOverview()) {
                            for (i in 0..3) {
                                val value = formatField(buyOption, i)
                                when (i) {
                                    0 -> dataList.add(WalletDescriptor.History.HistoryDate(buyOption, value, null))
                                    1 -> dataList.add(WalletDescriptor.History.HistoryCredit(buyOption, value, null))
                                    2 -> dataList.add(WalletDescriptor.History.HistoryBalance(buyOption, value, null))
                                    // Only the description cell carries an extra text, the prefix
                                    // stored alongside the formatted value.
                                    3 -> dataList.add(WalletDescriptor.History.HistoryDescription(buyOption, value, "Compra: "))
                                }
                            }
                        }

                        changeState(WalletState.Success(dataList, orderList))
                    }
                }
            } ?: changeState(WalletState.Failed(null))
        }
    }

    private fun loadPendingPayments(uid: String) {
        viewModelScope.launch {
            getPendingPaymentsUseCase.getPendingPayments(uid)?.let { data ->
                when {
                    data.getPendingPayments().isEmpty() -> {
                        changeState(WalletState.EmptyResults)
                    }
                    else -> {
                        val list = data.getPendingPayments().mapTo(arrayListOf()) { WalletDescriptor.Pending(it) }
                        // The same list serves as both arguments, with one Pending descriptor per
                        // pending payment.
                        changeState(WalletState.Success(list, list))
                    }
                }
            } ?: changeState(WalletState.Failed(null))
        }
    }

    private fun loadInvoices(uid: String, preventCache: Boolean) {
        viewModelScope.launch {
            getInvoicesUseCase.getInvoices(uid, preventCache)?.let { data ->
                when {
                    data.getPreviousPayments().isEmpty() -> {
                        changeState(WalletState.EmptyResults)
                    }
                    else -> {
                        val list = data.getPreviousPayments().mapTo(arrayListOf<WalletDescriptor>()) { WalletDescriptor.Invoices(it) }
                        // The header goes in front of the invoices, so a Success list here always
                        // has one more item than there are previous payments.
                        list.add(0, WalletDescriptor.InvoicesHeader)
                        changeState(WalletState.Success(list, list))
                    }
                }
            } ?: changeState(WalletState.Failed(null))
        }
    }

    /**
     * Maps a column position to the entry's text. Amounts that do not parse as a float become an
     * empty string: "12.5" is passed to formatPrice, while "n/a" yields "".
     */
    private fun formatField(model: ModelWalletHistoryDetail, position: Int): String = when (position) {
        0 -> model.getDate()
        1 -> model.getValue().toFloatOrNull()?.let { ProFormatters.formatPrice(it) } ?: ""
        2 -> model.getAccumulate().toFloatOrNull()?.let { ProFormatters.formatPrice(it) } ?: ""
        // Uses the items text when it is non-null and falls back to the description otherwise.
        3 -> model.getItems() ?: model.getDescription()
        else -> ""
    }

    companion object

    @ExperimentalSerializationApi
    object Factory
}
