/*
 * Presents the wallet screen's invoices, payment history and pending payments as a list of row
 * descriptors, and turns a pending payment into cart entries and key/value detail rows. The
 * saved-state handle backs the selected tab type and the screen state. refresh reads the tab,
 * picks one loader, and every loader ends by posting Loading, EmptyResults, Success or Failed
 * through setState. buildCartAds and buildPaymentDetails are pure transformations that callers
 * invoke on a payment they already have.
 */
package pt.soldatro.soldatro.tordanex.wallet

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.controllers.transactions.TransactionsController
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.models.ModelKeyValue
import pt.soldatro.core.models.ModelWalletDetail
import pt.soldatro.core.models.ModelWalletHistoryDetail
import pt.soldatro.core.models.ModelWalletTypeDetail
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.core.models.ShoppingCartAdPack
import pt.soldatro.core.models.WalletDescriptor
import pt.soldatro.core.models.WalletTabType
import pt.soldatro.core.utils.DateFormatter
import pt.soldatro.core.utils.Formatters
import pt.soldatro.legacy.ServiceLocator

class WalletFragmentViewModel(
    private val useCases: UseCaseProvider,
    private val transactionsController: TransactionsController,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * Builds the ViewModel with a SavedStateHandle; the use cases and transactions controller
     * default to the shared Container instances, so only the owner is needed.
     */
    class Factory(
        private val useCases: UseCaseProvider = Container.useCases,
        private val transactionsController: TransactionsController = Container.controllers.transactionsController,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * The cast is unchecked, but the isAssignableFrom check below ensures only
         * WalletFragmentViewModel is returned as T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            if (modelClass.isAssignableFrom(WalletFragmentViewModel::class.java)) {
                return WalletFragmentViewModel(useCases, transactionsController, handle) as T
            }
            // Any other requested class is rejected rather than built.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Selected tab detail, stored in the saved-state handle so it survives recreation; it starts
     * as null, and refresh loads nothing until a caller sets it.
     */
    private val walletTypeDetail: MutableLiveData<ModelWalletTypeDetail?> =
        handle.getLiveData(SAVED_STATE_WALLET_TYPE, null)

    /**
     * Screen state, also held in the handle, starting as Loading.
     */
    private val walletState: MutableLiveData<WalletStates> =
        handle.getLiveData(SAVED_STATE_WALLET_STATE, WalletStates.Loading)

    fun getWalletState(): LiveData<WalletStates> = walletState

    /**
     * Exposed as mutable so the screen can set the tab that refresh later reads.
     */
    fun getWalletType(): MutableLiveData<ModelWalletTypeDetail?> = walletTypeDetail

    /**
     * preventCache is forwarded only to the invoices and history loaders; pending payments take no
     * cache flag.
     */
    fun refresh(preventCache: Boolean) {
        val account = ServiceLocator.getAccountManager().getAccount()
        // Without an account no loader runs, and the state becomes Failed at once.
        if (account == null) {
            setState(WalletStates.Failed("Account not available"))
            return
        }

        // Skips posting Loading again when it is already the current value.
        if (walletState.value != WalletStates.Loading) {
            setState(WalletStates.Loading)
        }

        // A null tab detail, or any tab other than these three, matches the empty branch, leaving
        // the state as it was (Loading after the step above).
        when (walletTypeDetail.value?.tabTypeCode) {
            WalletTabType.Invoices -> loadInvoices(account.cleanId, preventCache)
            WalletTabType.History -> loadPaymentsHistory(account.cleanId, preventCache)
            WalletTabType.Pending -> loadPendingPayments(account.cleanId)
            else -> {}
        }
    }

    private fun loadInvoices(oneToken: String, preventCache: Boolean) {
        useCases.provideInvoices()
            .getInvoices(oneToken, preventCache, viewModelScope) { result ->
                result.onSuccess { dto ->
                    val model = dto.toModel()
                    // An empty payment list gives EmptyResults, never a Success holding only a
                    // header.
                    if (model.previousPayments.isEmpty()) {
                        setState(WalletStates.EmptyResults)
                    } else {
                        val invoices = model.previousPayments.map { WalletDescriptor.Invoices(it) }.toMutableList<WalletDescriptor>()
                        // The header goes in front, so three payments produce four rows with the
                        // header at index 0.
                        invoices.add(0, WalletDescriptor.InvoicesHeader.instance)
                        setState(WalletStates.Success(invoices))
                    }
                }
                result.onFailure { throwable ->
                    setState(WalletStates.Failed(throwable.localizedMessage))
                }
            }
    }

    private fun loadPaymentsHistory(oneToken: String, preventCache: Boolean) {
        useCases.providePaymentsHistory()
            .execute(oneToken, preventCache, viewModelScope) { result ->
                result.onSuccess { model ->
                    if (model.creditOverview.isEmpty()) {
                        setState(WalletStates.EmptyResults)
                    } else {
                        val items = mutableListOf<WalletDescriptor>()
                        // Adds one header row of four cells: date, credit/debit, balance and
                        // description, each carrying only a string resource and no data.
                        repeat(4) { i ->
                            when (i) {
                                0 -> items.add(WalletDescriptor.History.HistoryDate(null, null, R.string.wallet_history_date))
                                1 -> items.add(WalletDescriptor.History.HistoryCredit(null, null, R.string.wallet_history_credit_debit))
                                2 -> items.add(WalletDescriptor.History.HistoryBalance(null, null, R.string.wallet_history_balance))
                                3 -> items.add(WalletDescriptor.History.HistoryDescription(null, null, R.string.wallet_history_description))
                            }
                        }
                        // Each history entry adds four cells in the same column order as the
                        // header, so the list reads as a four-column grid; two entries give 4 + 8
                        // = 12 items.
                        model.creditOverview.forEach { item ->
                            repeat(4) { i ->
                                val formatted = formatHistoryCell(item, i)
                                when (i) {
                                    0 -> items.add(WalletDescriptor.History.HistoryDate(item, formatted, null))
                                    1 -> items.add(WalletDescriptor.History.HistoryCredit(item, formatted, null))
                                    2 -> items.add(WalletDescriptor.History.HistoryBalance(item, formatted, null))
                                    // Only the description cell carries a resource along with its
                                    // formatted text.
                                    3 -> items.add(WalletDescriptor.History.HistoryDescription(item, formatted, R.string.wallet_history_buy))
                                }
                            }
                        }
                        setState(WalletStates.Success(items))
                    }
                }
                result.onFailure { throwable ->
                    setState(WalletStates.Failed(throwable.localizedMessage))
                }
            }
    }

    private fun loadPendingPayments(oneToken: String) {
        useCases.providePendingPayments()
            .execute(oneToken, viewModelScope) { result ->
                result.onSuccess { dto ->
                    val model = dto.toModel()
                    if (model.pendingPayments.isEmpty()) {
                        setState(WalletStates.EmptyResults)
                    } else {
                        // Pending rows get no header, unlike the invoices list.
                        setState(WalletStates.Success(model.pendingPayments.map { WalletDescriptor.Pending(it) }))
                    }
                }
                result.onFailure { throwable ->
                    setState(WalletStates.Failed(throwable.localizedMessage))
                }
            }
    }

    /**
     * cellIndex follows the same 0–3 column order used in loadPaymentsHistory, and any other index
     * gives an empty string.
     */
    private fun formatHistoryCell(item: ModelWalletHistoryDetail, cellIndex: Int): String {
        return when (cellIndex) {
            0 -> {
                // If parseDate yields null, the date cell comes back empty.
                val date = DateFormatter.parseDate(item.date)
                date?.let { DateFormatter.formatDateWithHour(it, item.date) }.orEmpty()
            }
            // A value that is null or not numeric gives an empty cell rather than an error; the
            // same holds for accumulate below.
            1 -> item.value?.toFloatOrNull()?.let { Formatters.formatPrice(it) }.orEmpty()
            2 -> item.accumulate?.toFloatOrNull()?.let { Formatters.formatPrice(it) }.orEmpty()
            // Uses the items text when present and falls back to description.
            3 -> item.items ?: item.description
            else -> ""
        }
    }

    /**
     * postValue is used because the use-case callbacks may run off the main thread; if several
     * posts happen before the main thread runs, observers see only the last one.
     */
    private fun setState(state: WalletStates) {
        walletState.postValue(state)
    }

    /**
     * Groups the payment's items into cart entries; only items with a packLabel take part, and the
     * rest are ignored.
     */
    fun buildCartAds(pendingPayment: ModelWalletDetail): List<ShoppingCartAdDescriptor> {
        var reloadCoins = false
        val ads = mutableListOf<ShoppingCartAdDescriptor>()
        pendingPayment.items.forEach { item ->
            val listId = item.listID
            val orderType = item.orderType
            val price = item.price
            val packLabel = item.packLabel
            if (packLabel != null) {
                // An item with a packLabel but a missing listID, price or order type is not added;
                // it only marks that the coin fallback below may be needed.
                if (listId == null || price == null || orderType == null) {
                    reloadCoins = true
                } else {
                    // A negative index creates a new Ad entry; otherwise the item is merged into
                    // the existing entry.
                    val adIndex = ads.indexOfAd(listId)
                    if (adIndex < 0) {
                        // The new Ad starts with an empty pack list and this item's price, then
                        // gets its first pack added.
                        val ad = ShoppingCartAdDescriptor.Ad(
                            item.title,
                            item.image,
                            ArrayList(),
                            price,
                            listId,
                        ).apply {
                            (packs as? MutableList<ShoppingCartAdPack>)?.add(ShoppingCartAdPack(orderType, price, 0, packLabel))
                        }
                        ads.add(ad)
                    } else {
                        val pack = ShoppingCartAdPack(orderType, price, 0, packLabel)
                        val ad = ads[adIndex] as ShoppingCartAdDescriptor.Ad
                        (ad.packs as? MutableList<ShoppingCartAdPack>)?.add(pack)
                        // The entry's price accumulates across merged packs, so packs priced 5 and
                        // 3 leave the Ad at 8.
                        ad.price += price
                    }
                }
            }
        }
        // The fallback applies only when some labelled item was incomplete and no Ad was built. It
        // then uses the first item, whichever one that is, with a null price becoming 0.
        if (reloadCoins && pendingPayment.items.isNotEmpty() && ads.isEmpty()) {
            val adCoins = pendingPayment.items.first()
            val adCreditsCoins = ShoppingCartAdDescriptor.Coin(
                adCoins.packLabel,
                adCoins.price ?: 0f
            )
            // Because the Coin is added only after the loop, ads holds only Ad entries while
            // indexOfAd runs.
            ads.add(adCreditsCoins)
        }
        return ads
    }

    /**
     * Returns the index of the first matching entry, or -1 when none matches; each element is cast
     * to Ad.
     */
    private fun MutableList<ShoppingCartAdDescriptor>.indexOfAd(id: Int): Int {
        return this.indexOfFirst { (it as ShoppingCartAdDescriptor.Ad).quantity == id }
    }

    /**
     * Returns label/value rows for the detail view. The History tab, and any payment type other
     * than MB or MB Way, gives an empty list.
     */
    fun buildPaymentDetails(
        walletType: WalletTabType,
        payment: ModelWalletDetail
    ): List<ModelKeyValue> {
        return when (walletType) {
            // Pending payments show the due date as the expiry date, while invoices below show the
            // payment date instead.
            WalletTabType.Pending -> when (payment.header.paymentType) {
                // MB rows show a formatted reference and the entity; the MB Way branch shows a
                // phone number and name in their place.
                transactionsController.mbPaymentMethod -> listOf(
                    ModelKeyValue(
                        R.string.mb_detail_expire_date,
                        payment.header.dueDate?.substring(0, 10).orEmpty()
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_payment_method,
                        payment.paymentMethod
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_reference,
                        payment.params.reference?.let { transactionsController.formatReference(it) }.orEmpty()
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_entity,
                        payment.params.entity.orEmpty()
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_value,
                        payment.header.total?.let { Formatters.formatPriceWithEuro(it.toFloat()) }.orEmpty()
                    )
                )

                transactionsController.mbWayPaymentMethod -> listOf(
                    ModelKeyValue(
                        R.string.mb_detail_expire_date,
                        payment.header.dueDate?.substring(0, 10).orEmpty()
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_payment_method,
                        payment.paymentMethod
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_phone,
                        payment.params.number.orEmpty(),
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_name,
                        payment.params.name.orEmpty(),
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_value,
                        payment.header.total?.let { Formatters.formatPriceWithEuro(it.toFloat()) }.orEmpty()
                    )
                )

                else -> emptyList()
            }

            // Same row layout as Pending, with the payment date in the first row.
            WalletTabType.Invoices -> when (payment.header.paymentType) {
                transactionsController.mbPaymentMethod -> listOf(
                    ModelKeyValue(
                        R.string.mb_detail_date,
                        payment.header.date?.substring(0, 10).orEmpty(),
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_payment_method,
                        payment.paymentMethod
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_reference,
                        payment.params.reference?.let { transactionsController.formatReference(it) }.orEmpty()
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_entity,
                        payment.params.entity.orEmpty()
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_value,
                        payment.header.total?.let {
                            Formatters.formatPriceWithEuro(it.toFloat())
                        }.orEmpty()
                    )
                )

                transactionsController.mbWayPaymentMethod -> listOf(
                    ModelKeyValue(
                        R.string.mb_detail_date,
                        payment.header.date?.substring(0, 10).orEmpty(),
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_payment_method,
                        payment.paymentMethod
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_phone,
                        payment.params.number.orEmpty(),
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_name,
                        payment.params.name.orEmpty(),
                    ),
                    ModelKeyValue(
                        R.string.mb_detail_value,
                        payment.header.total?.let {
                            Formatters.formatPriceWithEuro(it.toFloat())
                        }.orEmpty()
                    )
                )

                else -> emptyList()
            }

            else -> emptyList()
        }
    }

    /**
     * The keys are prefixed with the class name, keeping the two entries apart from any other keys
     * in the same handle.
     */
    companion object {
        private const val SAVED_STATE_WALLET_TYPE = "WalletFragmentViewModel_SAVED_STATE_WALLET_TYPE"
        private const val SAVED_STATE_WALLET_STATE = "WalletFragmentViewModel_SAVED_STATE_WALLET_STATE"
    }
}
