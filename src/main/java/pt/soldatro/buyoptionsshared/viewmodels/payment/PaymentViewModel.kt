/*
 * Runs a payment screen for either a coins pack or a shopping cart order. It exposes state flows
 * for the UI and a shared flow of one-off actions. Construction seeds the coins pack from a Coins
 * shop type. load() then fills receipt data from the account and either builds a fixed coins offer
 * or fetches the cart header from the repository. User choices arrive through the method selector,
 * the receipt updater and the MB WAY setters, and finishPayment later reads them to build one
 * request. Coins purchases go through payCoinsUseCase and cart orders through submitPayment, with
 * the outcome emitted as an action.
 */
package pt.soldatro.buyoptionsshared.viewmodels.payment

import androidx.lifecycle.viewModelScope
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.tordanex.repositories.TordaNexRepository
import pt.soldatro.buyoptionsshared.controllers.TransactionsController
import pt.soldatro.buyoptionsshared.models.TordaNexPaymentSuccessType
import pt.soldatro.buyoptionsshared.models.ModelBuyCoins
import pt.soldatro.buyoptionsshared.models.ModelTordaNexPaymentRequest
import pt.soldatro.buyoptionsshared.models.ModelTordaNexShoppingCart
import pt.soldatro.buyoptionsshared.models.ModelCoinsPack
import pt.soldatro.buyoptionsshared.models.ModelMbWayInfo
import pt.soldatro.buyoptionsshared.models.ModelReceiptInfo
import pt.soldatro.buyoptionsshared.models.ShopType
import pt.soldatro.buyoptionsshared.models.toModelTordaNexCheckout
import pt.soldatro.buyoptionsshared.models.toModelTordaNexShoppingCart
import pt.soldatro.buyoptionsshared.usecases.PayCoinsUseCase
import pt.soldatro.global.core.dtos.GenericApiErrorDTO
import pt.soldatro.global.core.expectations.ViewModel

/**
 * Payment methods are plain strings compared against mbMethod, mbWayMethod and creditMethod of
 * transactionsController. A selected string matching none of them makes finishPayment return
 * without building a request.
 */
class PaymentViewModel(
    val shopType: ShopType,
    private val tordaNexRepository: TordaNexRepository,
    private val transactionsController: TransactionsController,
    private val getAccountInfoUseCase: GetAccountInfoUseCase,
    private val payCoinsUseCase: PayCoinsUseCase,
) : ViewModel() {

    /**
     * Read through its current value rather than collected, so each operation sees the account as
     * it is at call time and fails when it is null.
     */
    private val accountFlow = getAccountInfoUseCase.getAccountInfo()
    private val selectedPaymentMethod = MutableStateFlow<String?>(null)
    val selectedPaymentMethodState: StateFlow<String?> = selectedPaymentMethod
    private val receiptInfo = MutableStateFlow(ModelReceiptInfo())
    val receiptInfoState: StateFlow<ModelReceiptInfo> = receiptInfo
    private val mbWayInfo = MutableStateFlow(ModelMbWayInfo())
    val mbWayInfoState: StateFlow<ModelMbWayInfo> = mbWayInfo
    /**
     * Holds the order id returned by getOrCreateWallet. It is null until getShoppingCart fills it,
     * and once set it is reused by later cart loads and by finishPayment.
     */
    private val shoppingCartCount = MutableStateFlow<Int?>(null)
    private val paymentReference = MutableStateFlow<String?>(null)
    val paymentReferenceState: StateFlow<String?> = paymentReference
    private val loading = MutableStateFlow(false)
    private val processing = MutableStateFlow(false)
    /**
     * Holds either the fetched cart or, for coins, a placeholder offering only MB and MB WAY. It
     * is forwarded inside the show and hide MB WAY actions.
     */
    private val shoppingCart = MutableStateFlow<ModelTordaNexShoppingCart?>(null)

    private val coinsPack = MutableStateFlow<ModelCoinsPack?>(null)

    val coinsPackState: StateFlow<ModelCoinsPack?> = coinsPack
    private val identifierPattern by lazy { "[0-9]{9}".toRegex() }
    /**
     * Starts as Loading and moves to Success, CoinsSuccess or Failed. It describes the screen
     * content, while actions carries one-off events.
     */
    private val paymentState = MutableStateFlow<PaymentState>(PaymentState.Loading)
    val paymentStateFlow: StateFlow<PaymentState> = paymentState
    /**
     * Created with no replay and no buffer, so an action emitted while no collector is active is
     * dropped. When collectors are active, emit suspends until each one has received the action.
     */
    private val actions = MutableSharedFlow<PaymentAction>()
    val actionsFlow: SharedFlow<PaymentAction> = actions

    init {
        viewModelScope.launch {
            // Done at construction so that hasCoinsPack() and load() see the pack. A non-Coins
            // shop type leaves it null, which routes load() to the shopping cart.
            if (shopType is ShopType.Coins) coinsPack.emit(shopType.pack)
        }
    }

    fun load() {
        viewModelScope.launch {
            // Load receipt data from the account
            val account = accountFlow.value
            // A fiscal number that does not parse as an Int falls back to 999999990. For example,
            // "123456789" becomes 123456789, while "PT123" or an 11-digit value that overflows Int
            // becomes 999999990.
            receiptInfo.value = if (account != null) {
                ModelReceiptInfo(account.name, account.fiscalNumber.toIntOrNull() ?: 999999990)
            } else ModelReceiptInfo()

            // Load buy coins or shopping cart
            val coinsPack = coinsPackState.value
            // The coins branch builds its offer without a network call. The cart branch starts its
            // own coroutine, so the cart state arrives after this coroutine ends.
            if (coinsPack != null) {
                onBuyCoins(coinsPack)
            } else {
                getShoppingCart()
            }
        }
    }

    /**
     * Assembles one request from the selected method, receipt data and MB WAY data, then submits
     * it. Results reach the UI as actions, except the missing account and missing pack checks,
     * which set a Failed state.
     */
    fun finishPayment() {
        viewModelScope.launch {
            val account = accountFlow.value
            if (account == null) {
                emitState(PaymentState.Failed("Account not available", true))
                return@launch
            }
            // With no method selected nothing is emitted, not even ShowLoading.
            val paymentMethod = selectedPaymentMethod.value ?: return@launch
            emitAction(PaymentAction.ShowLoading)
            with(transactionsController) {
                // Cart purchases send a null coins pack id. A coins purchase whose pack has
                // vanished fails the state.
                val coinsPackId = if (hasCoinsPack()) coinsPackState.value?.id ?: run {
                    emitState(PaymentState.Failed("Model coins not available", true))
                    return@launch
                } else null
                val receiptInfo = receiptInfoState.value
                val mbWayInfo = mbWayInfoState.value
                // MB sends the receipt name and NIF, MB WAY adds the phone, and credit sends none
                // of them. For example, a nif of 123456789 is sent as the string "123456789".
                val paymentData = when (paymentMethod) {
                    mbMethod -> ModelTordaNexPaymentRequest(
                        coinsPack = coinsPackId,
                        paymentMethod = paymentMethod,
                        clientName = receiptInfo.name,
                        clientFiscalNumber = receiptInfo.nif.toString(),
                        telemovel = null,
                    )
                    mbWayMethod -> ModelTordaNexPaymentRequest(
                        coinsPack = coinsPackId,
                        paymentMethod = paymentMethod,
                        clientName = receiptInfo.name,
                        clientFiscalNumber = receiptInfo.nif.toString(),
                        telemovel = mbWayInfo.phone?.toString(),
                    )
                    creditMethod -> ModelTordaNexPaymentRequest(
                        coinsPack = coinsPackId,
                        paymentMethod = paymentMethod,
                        clientName = null,
                        clientFiscalNumber = null,
                        telemovel = null,
                    )
                    else -> null
                } ?: return@launch
                // On the coins path, a null checkout from the use case becomes an Error with a
                // null message and a true flag.
                if (hasCoinsPack()) {
                    val checkout = payCoinsUseCase.payCoins(account.userID, paymentData)
                    if (checkout == null) {
                        emitAction(PaymentAction.Error(null, true))
                        return@launch
                    }
                    // Derived again from the selected method, so anything other than MB or MB WAY
                    // maps to Credit.
                    val buySuccessType = when (selectedPaymentMethod.value) {
                        mbMethod -> TordaNexPaymentSuccessType.Mb
                        mbWayMethod -> TordaNexPaymentSuccessType.MbWay
                        else -> TordaNexPaymentSuccessType.Credit
                    }
                    emitAction(PaymentAction.PaymentSuccess(checkout, buySuccessType))
                    return@launch
                }
                // The cart path needs the order id cached by getShoppingCart, so a cart fetch from
                // load() must have set it first.
                val shoppingCartCount = this@PaymentViewModel.shoppingCartCount.value ?: return@launch
                try {
                    val checkout = tordaNexRepository.submitPayment(
                        accountId = account.userID,
                        orderId = shoppingCartCount,
                        paymentData = paymentData.toApiDto(),
                    )
                    if (checkout == null) {
                        emitAction(PaymentAction.Error("An unknown error ocurred", true))
                        return@launch
                    }
                    val buySuccessType = when (selectedPaymentMethod.value) {
                        mbMethod -> TordaNexPaymentSuccessType.Mb
                        mbWayMethod -> TordaNexPaymentSuccessType.MbWay
                        else -> TordaNexPaymentSuccessType.Credit
                    }
                    emitAction(PaymentAction.PaymentSuccess(checkout.toModelTordaNexCheckout(), buySuccessType))
                } catch (e: Exception) {
                    // ClientRequestException covers 4xx responses. Only status 400 is read as a
                    // GenericApiErrorDTO and reported with a false flag. Any other failure reports
                    // the exception message with true.
                    if (e is ClientRequestException && e.response.status.value == 400) {
                        val error =
                            e.response.body<GenericApiErrorDTO?>()
                        emitAction(PaymentAction.Error(error?.description, false))
                    } else {
                        emitAction(PaymentAction.Error(e.message, true))
                    }
                }
            }
        }
    }

    /**
     * Replaces the receipt data that finishPayment sends for MB and MB WAY, then echoes it as an
     * action.
     */
    fun onUpdateReceiptData(info: ModelReceiptInfo) {
        viewModelScope.launch {
            receiptInfo.value = info
            emitAction(PaymentAction.ReceiptInfoChanged(info))
        }
    }

    fun setSelectedPaymentMethod(method: String) {
        viewModelScope.launch {
            selectedPaymentMethod.emit(method)
            // Credit payments carry no receipt data, so the credit action receives null receipt
            // info.
            val receiptInfo = if (method == transactionsController.creditMethod) null else receiptInfo.value
            // Only MB WAY shows its section. MB hides it, and any other string also hides it while
            // being labelled Credit.
            when (method) {
                transactionsController.mbWayMethod -> emitAction(
                    PaymentAction.ShowMbWaySection(
                        receiptInfo = receiptInfo,
                        mbWayInfo = mbWayInfo.value,
                        shoppingCart = shoppingCart.value,
                        paymentSuccessType = TordaNexPaymentSuccessType.MbWay
                    )
                )
                transactionsController.mbMethod -> emitAction(
                    PaymentAction.HideMbWaySection(
                        receiptInfo = receiptInfo,
                        shoppingCart = shoppingCart.value,
                        paymentSuccessType = TordaNexPaymentSuccessType.Mb
                    )
                )
                else -> emitAction(
                    PaymentAction.HideMbWaySection(
                        receiptInfo = receiptInfo,
                        shoppingCart = shoppingCart.value,
                        paymentSuccessType = TordaNexPaymentSuccessType.Credit
                    )
                )
            }
        }
    }

    /**
     * Requests the shopping cart items of the current account.
     */
    fun updateShoppingCartCount() {
        viewModelScope.launch {
            // A missing account replaces the screen state with Failed, just as in the cart load.
            val account = accountFlow.value
            if (account == null) {
                emitState(PaymentState.Failed("Account not available", true))
                return@launch
            }
            try {
                tordaNexRepository.getOrderItems(account.userID)
            } catch (e: Exception) {
                emitState(PaymentState.Failed(e.message, true))
            }
        }
    }

    /**
     * Replaces only the name and keeps the stored phone. The name is stored exactly as given.
     */
    fun validateMbWayName(name: String) {
        viewModelScope.launch {
            val modelMbWayInfo = ModelMbWayInfo(
                name = name,
                phone = mbWayInfo.value.phone
            )
            mbWayInfo.emit(modelMbWayInfo)
        }
    }

    fun validateMbWayNumber(number: String?) {
        viewModelScope.launch {
            // A null, non-numeric or Int-overflowing input stores a null phone, which
            // finishPayment sends as a null telemovel. Leading zeros are lost: "0912" is stored as
            // 912 and sent as "912".
            val modelMbWayInfo = ModelMbWayInfo(mbWayInfo.value.name, number?.toIntOrNull())
            mbWayInfo.emit(modelMbWayInfo)
        }
    }

    /**
     * Resolves the order id, fetches its header and converts it to the cart model. It publishes
     * Success or Failed in paymentState.
     */
    private fun getShoppingCart() {
        viewModelScope.launch {
            val account = accountFlow.value
            if (account == null) {
                emitState(PaymentState.Failed("Account not available", true))
                return@launch
            }
            try {
                // The wallet is requested only when no order id is cached. A null wallet or
                // orderID makes requireNotNull throw, and the catch below turns that into Failed.
                val shoppingCartCount = this@PaymentViewModel.shoppingCartCount.value ?: run {
                    val smartWallet = tordaNexRepository.getOrCreateWallet(account.userID, false)
                    requireNotNull(smartWallet?.orderID).also { this@PaymentViewModel.shoppingCartCount.value = it }
                }
                // An order id of 0 counts as no cart. The 0 stays cached, so later calls fail the
                // same way without asking the wallet again.
                if (shoppingCartCount == 0) {
                    emitState(PaymentState.Failed("No shopping cart created", true))
                    return@launch
                }
                // A null header or a failed conversion ends the coroutine and leaves paymentState
                // unchanged.
                val shoppingCartHeader =
                    tordaNexRepository.getOrderHeader(account.userID, shoppingCartCount) ?: return@launch
                val shoppingCart = shoppingCartHeader.toModelTordaNexShoppingCart() ?: return@launch
                this@PaymentViewModel.shoppingCart.emit(shoppingCart)
                val selectedPaymentMethod = this@PaymentViewModel.selectedPaymentMethod.value
                // Null when no method is chosen yet, whereas onBuyCoins falls back to Credit.
                val paymentSuccessType = when (selectedPaymentMethod) {
                    transactionsController.mbMethod -> TordaNexPaymentSuccessType.Mb
                    transactionsController.mbWayMethod -> TordaNexPaymentSuccessType.MbWay
                    transactionsController.creditMethod -> TordaNexPaymentSuccessType.Credit
                    else -> null
                }
                // The reference comes from buildShoppingCart applied to the fetched cart and is
                // exposed through paymentReferenceState.
                paymentReference.value = transactionsController.buildShoppingCart(shoppingCart).reference
                emitState(PaymentState.Success(shoppingCart, paymentSuccessType))
            } catch (e: Exception) {
                // Load failures always carry the true flag, including HTTP 400, whose message
                // comes from the error body's description.
                if (e is ClientRequestException && e.response.status.value == 400) {
                    val error =
                        e.response.body<GenericApiErrorDTO?>()
                    emitState(PaymentState.Failed(error?.description, true))
                } else {
                    emitState(PaymentState.Failed(e.message, true))
                }
            }
        }
    }

    /**
     * Builds the coins offer locally. The placeholder cart lists only the MB and MB WAY method
     * ids, and CoinsSuccess carries the pack id as code and its price as total.
     */
    private suspend fun onBuyCoins(coinsPack: ModelCoinsPack) {
        shoppingCart.emit(
            ModelTordaNexShoppingCart(
                null,
                null,
                null,
                null,
                listOf(
                    transactionsController.mbMethod,
                    transactionsController.mbWayMethod,
                ),
                null,
                null,
            )
        )
        val selectedPaymentMethod = this.selectedPaymentMethod.value
        val paymentSuccessType = when (selectedPaymentMethod) {
            transactionsController.mbMethod -> TordaNexPaymentSuccessType.Mb
            transactionsController.mbWayMethod -> TordaNexPaymentSuccessType.MbWay
            else -> TordaNexPaymentSuccessType.Credit
        }
        emitState(
            PaymentState.CoinsSuccess(
                buyCoins = ModelBuyCoins(
                    code = coinsPack.id,
                    total = coinsPack.price,
                    paymentMethods = listOf(
                        transactionsController.mbMethod,
                        transactionsController.mbWayMethod,
                    ),
                ),
                successType = paymentSuccessType,
            )
        )
    }

    /**
     * Suspends until every active collector of actionsFlow has received the action.
     */
    private suspend fun emitAction(action: PaymentAction) {
        actions.emit(action)
    }

    /**
     * StateFlow emission does not suspend, and a state equal to the current one is not delivered
     * again.
     */
    private suspend fun emitState(state: PaymentState) {
        paymentState.emit(state)
    }

    /**
     * True for a Coins shop type, because the pack is set only at construction and never cleared.
     * It chooses the coins path in finishPayment.
     */
    fun hasCoinsPack() = coinsPackState.value != null

    companion object

    object Factory
}
