/*
 * Runs the payment screen's state. It loads receipt details, then either offers a coins pack for
 * purchase or loads the shopping cart. It validates the MB Way name and phone inputs and sends the
 * chosen payment, either as a cart checkout or through the pay-coins use case. The selected
 * method, receipt, MB Way data, order id, validation flags, coins pack and screen state are all
 * kept in the SavedStateHandle, so they survive the screen being recreated. The fragment watches
 * paymentStateLiveData for what to render and actionsLiveData for one-off events. Call
 * loadReceiptInfo first: it starts the cart load that pay later relies on for the order id.
 */
package pt.soldatro.soldatro.tordanex.payment

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import java.util.regex.Pattern
import kotlin.math.ceil
import kotlinx.coroutines.launch
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.controllers.transactions.TransactionsController
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepository
import pt.soldatro.core.backend.repositories.tordanex.awaitShoppingCartId
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexCheckoutListener
import pt.soldatro.core.models.MbWayInfo
import pt.soldatro.core.models.ModelBuyCoins
import pt.soldatro.core.models.ModelCoinsPack
import pt.soldatro.core.models.ModelKeyValue
import pt.soldatro.core.models.ReceiptInfo
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel
import pt.soldatro.core.utils.Formatters
import pt.soldatro.soldatro.base.Action
import pt.soldatro.soldatro.tordanex.editreceipt.EditReceiptListener
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent

/**
 * Also receives edited receipt details through EditReceiptListener, so the receipt form can update
 * this screen directly.
 */
class PaymentFragmentViewModel(
    private val repository: TordaNexRepository,
    private val transactionsController: TransactionsController,
    private val useCaseProvider: UseCaseProvider,
    handle: SavedStateHandle
) : ViewModel(), EditReceiptListener {

    /**
     * Null means no method has been chosen yet; isPaymentEnabled and pay both stop early in that
     * case.
     */
    val selectedPaymentMethod = handle.getLiveData<String?>(
        "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_SELECTED_PAYMENT_METHOD",
        null
    )
    val receiptInfo = handle.getLiveData(
        "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_RECEIPT_INFO",
        ReceiptInfo()
    )
    val mbWayInfo = handle.getLiveData(
        "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_MBWAY_INFO",
        MbWayInfo()
    )
    /**
     * Cached so loadShoppingCart skips the cart id lookup after recreation. Checkout in pay only
     * happens while this is non-null.
     */
    private val orderId = handle.getLiveData<Int?>(
        "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_ORDER_ID",
        null
    )
    val shoppingCartAdDescriptors = handle.getLiveData<List<*>?>(
        "PaymentFragmentViewModel_SAVED_STATE_SHOPPING_CART_AD_DESCRIPTORS",
        null
    )
    /**
     * This flag and numberHasError only block payment when MB Way is the selected method.
     */
    private val nameHasError = handle.getLiveData(
        "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_MBWAY_NAME_HAS_ERROR",
        false
    )
    private val numberHasError = handle.getLiveData(
        "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_MBWAY_NUMBER_HAS_ERROR",
        false
    )
    /**
     * When this is non-null the screen is a coin purchase instead of a cart checkout, and pay and
     * loadReceiptInfo branch on it.
     */
    val coinsPack = handle.getLiveData<ModelCoinsPack?>(
        "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_COINS_PACK",
        null
    )

    /**
     * matches() tests the whole string, so exactly nine digits pass: "123456789" passes, while
     * "12345678" and "1234567890" fail.
     */
    private val identifierPattern = lazy { Pattern.compile("[0-9]{9}") }
    private val paymentState = handle.getLiveData<PaymentState>(
        "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_STATE",
        PaymentState.Loading.instance
    )
    /**
     * Each event is wrapped in Action, and unlike the fields above it is not kept in saved state,
     * so pending events are lost on recreation.
     */
    private val actions by lazy { MutableLiveData<Action<PaymentAction>>() }

    /**
     * A null value counts as no match.
     */
    private fun matchesIdentifier(value: String?) = value?.let {
        identifierPattern.value.matcher(it).matches()
    } ?: false

    /**
     * Coin purchases offer only the MB and MB Way methods, never the credit method.
     */
    private fun showCoinsSuccess(modelCoinsPack: ModelCoinsPack) {
        val coinsId = modelCoinsPack.id
        val price = modelCoinsPack.price
        val paymentMethods =
            listOf(transactionsController.mbPaymentMethod, transactionsController.mbWayPaymentMethod)
        val paymentState = PaymentState.CoinsSuccess(ModelBuyCoins(coinsId, price, paymentMethods))
        postState(paymentState)
    }

    /**
     * Assigns synchronously, so this must run on the main thread, as the viewModelScope coroutines
     * and UI callbacks here do.
     */
    private fun dispatchAction(action: PaymentAction) {
        actions.value = Action(action)
    }

    /**
     * Uses a synchronous set, unlike the postValue calls elsewhere, so the new state is visible to
     * readers immediately.
     */
    private fun postState(state: PaymentState) {
        paymentState.value = state
    }

    /**
     * A signed-in account supplies the name and a parsed identifier, each falling back separately
     * when missing or non-numeric. Without an account, the defaults of ReceiptInfo apply. The
     * coins pack, when present, skips the cart load entirely.
     */
    fun loadReceiptInfo() {
        val account = ServiceLocator.getAccountManager().getAccount()
        val receiptInfo = if (account != null) {
            val clientName = account.name ?: "Consumidor final"
            // Fallback identifier for a final consumer receipt
            val clientIdentifier =
                account.identifier_number?.toIntOrNull() ?: 999999990
            ReceiptInfo(clientName, clientIdentifier)
        } else {
            ReceiptInfo()
        }

        this.receiptInfo.postValue(receiptInfo)
        val coinsPack = this.coinsPack.value
        if (coinsPack != null) {
            showCoinsSuccess(coinsPack)
        } else {
            loadShoppingCart()
        }
    }

    /**
     * Any exception from the repository becomes a Failed state rather than escaping the coroutine.
     */
    fun updateShoppingCartCount() {
        val account = ServiceLocator.getAccountManager().getAccount()
        if (account == null) {
            val paymentState = PaymentState.Failed("Account not available")
            postState(paymentState)
            return
        }
        viewModelScope.launch {
            try {
                repository.updateShoppingCartCount(account.cleanId)
            } catch (e: Exception) {
                val paymentState = PaymentState.Failed(e.localizedMessage)
                postState(paymentState)
            }
        }
    }

    /**
     * Resolves the order id, then fetches the cart and publishes its ads and a Success state. A
     * missing cart id makes requireNotNull throw, which the catch turns into Failed, like any
     * repository error.
     */
    private fun loadShoppingCart() {
        val account = ServiceLocator.getAccountManager().getAccount()
        if (account == null) {
            val paymentState = PaymentState.Failed("Account not available")
            postState(paymentState)
            return
        }
        viewModelScope.launch {
            try {
                var orderId = orderId.value
                if (orderId == null) {
                    val shoppingCartId = repository.awaitShoppingCartId(account.cleanId, false)
                    orderId = requireNotNull(shoppingCartId?.orderId)
                    // postValue applies later, so the local variable, not the LiveData, carries
                    // the id for the rest of this call.
                    this@PaymentFragmentViewModel.orderId.postValue(orderId)
                }
                when (orderId) {
                    // An order id of 0 is treated as no cart and ends the load before any cart
                    // fetch.
                    0 -> {
                        val paymentState = PaymentState.Failed("No shopping cart created")
                        postState(paymentState)
                        return@launch
                    }
                    else -> {}
                }
                val shoppingCart = repository.getShoppingCart(account.cleanId, orderId)
                shoppingCartAdDescriptors.postValue(transactionsController.createShoppingCart(shoppingCart).ads)
                val paymentState = PaymentState.Success(shoppingCart)
                postState(paymentState)

            } catch (e: Exception) {
                val paymentState = PaymentState.Failed(e.localizedMessage)
                postState(paymentState)
            }
        }
    }

    /**
     * Only MB Way checks the input errors. For example, MB selected while the name is flagged
     * still returns true.
     */
    fun isPaymentEnabled(): Boolean {
        if (selectedPaymentMethod.value == null) {
            return false
        }

        if (selectedPaymentMethod.value == transactionsController.mbWayPaymentMethod && (nameHasError.value == true || numberHasError.value == true)) {
            return false
        }

        return true
    }

    fun validateName(component: CJTextInputComponent) {
        val applicationContext = component.context
        val text = component.text
        // Valid names run from 2 to 50 characters inclusive, surrounding spaces counted: "A"
        // fails, "Al" passes, an all-space text fails.
        val hasError = text == null || text.nullIfBlank() == null || text.length < 2 || text.length > 50
        when (hasError) {
            true -> {
                component.setError(applicationContext.getString(R.string.payment_name_error))
                nameHasError.postValue(true)
            }
            else -> {
                component.setError(null)
                nameHasError.postValue(false)
            }
        }
    }

    fun validatePhone(component: CJTextInputComponent) {
        val applicationContext = component.context
        val text = component.text
        // toIntOrNull rejects letters and spaces, and the nine-digit pattern then rejects signs
        // and wrong lengths. For example, "12345 678" fails at toIntOrNull, and "-12345678" parses
        // but fails the pattern.
        val hasError = text == null || text.nullIfBlank() == null || text.toIntOrNull() == null || !matchesIdentifier(
            text
        )
        when (hasError) {
            true -> {
                component.setError(applicationContext.getString(R.string.payment_phone_error))
                numberHasError.postValue(true)
            }
            else -> {
                component.setError(null)
                numberHasError.postValue(false)
            }
        }
    }

    /**
     * Without an account it fails at once. Without a selected method it returns before ShowLoading
     * is dispatched.
     */
    fun pay() {
        val account = ServiceLocator.getAccountManager().getAccount()
        if (account == null) {
            val paymentState = PaymentState.Failed("Account not available")
            postState(paymentState)
            return
        }

        val selectedPaymentMethod = selectedPaymentMethod.value ?: return
        dispatchAction(PaymentAction.ShowLoading.instance)

        // In a coin purchase a missing pack id is logged and posted as Failed, and no request is
        // built.
        val hasCoinsPack = this.hasCoinsPack()
        val modelCoinsId =
            if (hasCoinsPack) {
                val modelCoinsId = coinsPack.value?.id
                if (modelCoinsId != null) {
                    modelCoinsId
                } else {
                    val error = VolleyError(Error("Model coins not available"))
                    Container.logger.log(VolleyError(error))

                    val paymentState = PaymentState.Failed(error.localizedMessage)
                    postState(paymentState)
                    return
                }
            } else {
                null
            }

        // MB sends the receipt name and tax id, MB Way adds its amount, and credit sends only the
        // coins id and the method. Any other method yields no request.
        val paymentRequestModel = when (selectedPaymentMethod) {
            transactionsController.mbPaymentMethod -> {
                TordaNexPaymentRequestModel(
                    modelCoinsId,
                    selectedPaymentMethod,
                    receiptInfo.value?.name,
                    receiptInfo.value?.taxId.toString(),
                    null
                )
            }
            transactionsController.mbWayPaymentMethod -> {
                TordaNexPaymentRequestModel(
                    modelCoinsId,
                    selectedPaymentMethod,
                    receiptInfo.value?.name,
                    receiptInfo.value?.taxId.toString(),
                    mbWayInfo.value?.amount.toString()
                )
            }
            transactionsController.creditPaymentMethod -> {
                TordaNexPaymentRequestModel(
                    modelCoinsId,
                    selectedPaymentMethod,
                    null,
                    null,
                    null
                )
            }
            else -> null
        }

        // Cart payments check out the stored order, and coin purchases go through the pay-coins
        // use case. Both report back only through dispatched actions.
        paymentRequestModel?.let { requestModel ->
            if (!hasCoinsPack) {
                val orderId = orderId.value
                if (orderId != null) {
                    repository.checkout(account.cleanId, orderId, requestModel, object : TordaNexCheckoutListener {
                        override fun onCheckoutResponse(response: TordaNexCheckoutApiModel?, error: VolleyError?) {
                            // Success needs both a response and no error. Otherwise the error is
                            // passed on, or an UnknownError wrapped in a VolleyError when none was
                            // given.
                            if (response != null && error == null) {
                                dispatchAction(PaymentAction.PaymentSuccess(response))
                            } else {
                                dispatchAction(PaymentAction.Error(error ?: VolleyError(UnknownError())))
                            }
                        }
                    })
                }
            } else {
                val paycoinsUseCase = useCaseProvider.providePayCoins()
                paycoinsUseCase.execute(account.cleanId, requestModel) { result ->
                    result.onSuccess {
                        dispatchAction(PaymentAction.PaymentSuccess(it))
                    }
                    // Failures that are not VolleyErrors are dispatched as an Error carrying null.
                    result.exceptionOrNull()?.let {
                        dispatchAction(PaymentAction.Error(it as? VolleyError))
                    }
                }
            }
        }
    }

    override fun onReceiptConfirmed(receiptInfo: ReceiptInfo) {
        // Set at once (the form's save runs on the main thread): the action below shows it.
        this.receiptInfo.value = receiptInfo
        dispatchAction(PaymentAction.ReceiptInfoChanged(receiptInfo))
    }

    val actionsLiveData: LiveData<Action<PaymentAction>>
        get() = actions

    /**
     * Returns null unless the state is Success and credits are given. Whole values are shown
     * without decimals, and the format receives price, unit word and credits in that order. For
     * example, a price of 1.0 becomes 1 and picks singular, 2.5 stays 2.5 and picks plural, and
     * credits of 3.0 become 3.
     */
    fun formatCredits(initMessage: String, singular: String, plural: String, credits: Float?): String? {
        val modelShoppingCart = (paymentState.value as? PaymentState.Success)?.shoppingCart
        val totalPrice = modelShoppingCart?.totalPrice
        val totalPriceFormatted: Number? = totalPrice?.let {
            if (it == ceil(totalPrice)) it.toInt()
            else it
        }
        val creditsFormatted: Number? = credits?.let {
            if (credits == ceil(it)) it.toInt()
            else credits
        }

        val message: String? = if (totalPriceFormatted != null && creditsFormatted != null) {
            val initializedMessage =
                if (totalPriceFormatted == 1) {
                    String.format(initMessage, totalPriceFormatted, singular, creditsFormatted)
                } else {
                    String.format(initMessage, totalPriceFormatted, plural, creditsFormatted)
                }

            initializedMessage
        } else {
            null
        }

        return message
    }

    /**
     * Missing fields become empty strings, and the rows keep a fixed order: entity, reference,
     * value, due date.
     */
    fun getPaymentDetails(payment: TordaNexCheckoutApiModel): List<ModelKeyValue> {
        val entity = payment.entity ?: ""
        val reference = payment.reference?.let { transactionsController.formatReference(it) } ?: ""
        val value = payment.value?.let { Formatters.formatPrice(it.toFloat()) } ?: ""
        // Keeps only the first ten characters. A due date shorter than that makes substring throw
        // StringIndexOutOfBoundsException.
        val dueDate = payment.dueDate?.substring(0, 10) ?: ""
        return listOf(
            ModelKeyValue(R.string.mb_detail_entity, entity),
            ModelKeyValue(R.string.mb_detail_reference, reference),
            ModelKeyValue(R.string.mb_detail_value, value),
            ModelKeyValue(R.string.mb_detail_expire_date, dueDate)
        )
    }

    val paymentStateLiveData: LiveData<PaymentState>
        get() = paymentState

    fun hasCoinsPack(): Boolean = coinsPack.value != null

    /**
     * Dependencies default to the shared Container instances. The owner supplies the saved state
     * behind each SavedStateHandle, and no default arguments are passed.
     */
    class Factory(
        private val repository: TordaNexRepository = Container.repositories.tordaNexRepository,
        private val controller: TransactionsController = Container.controllers.transactionsController,
        private val provider: UseCaseProvider = Container.useCases,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // Any other requested class is rejected with IllegalArgumentException.
            if (modelClass.isAssignableFrom(PaymentFragmentViewModel::class.java)) {
                return PaymentFragmentViewModel(
                    repository,
                    controller,
                    provider,
                    handle
                ) as T
            }

            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    companion object
}
