/*
 * Runs a payment screen that either checks out a shopping-cart order or buys a coins pack. The
 * chosen payment method, receipt details, phone-payment data, order id, cart ad descriptors, field
 * error flags and the current PaymentState are all kept in SavedStateHandle, so they come back
 * after the process is recreated. initPayment must run first: it fills in the receipt info and
 * then either emits a coins state at once or creates and loads a cart in a coroutine, storing the
 * order id. The validate methods set the error flags that isPaymentValid reads. submitPayment then
 * builds a request for the chosen method and reports the outcome as an Action on actions.
 */
package pt.soldatro.soldatro.tordanex.payment

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import account.tordanex.TordaNexRepository
import tordanex.cancelOrderAwait
import callback.BuyOptionsCheckoutCallback
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import app.flags.PriceFormatter
import java.util.regex.Pattern
import kotlin.math.ceil
import kotlinx.coroutines.launch
import ads.model.MbwayInfo
import pt.soldatro.core.models.ModelBuyCoins
import pt.soldatro.core.models.ModelCoinsPack
import pt.soldatro.core.models.ModelKeyValue
import pt.soldatro.core.models.ReceiptInfo
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel
import pt.soldatro.soldatro.base.Action
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent
import editreceipt.ReceiptInfoListener
import app.services2.AppServices
import app.cache2.ServiceLocator
import strings.nullIfBlank
import transactions.AdRepository
import account.usecase.TrackingHub

/**
 * Implements ReceiptInfoListener so that a receipt editor can push new details in through
 * updateReceiptInfo.
 */
class PaymentViewModel(
    private val tordaNexRepository: TordaNexRepository,
    private val transactionsController: AdRepository,
    private val useCases: TrackingHub,
    savedStateHandle: SavedStateHandle
) : ViewModel(), ReceiptInfoListener {
    /**
     * Stays null until a method is picked; while it is null, submitPayment returns without doing
     * anything.
     */
    val selectedPaymentMethod = savedStateHandle.getLiveData<String?>(SAVED_STATE_PAYMENT_SELECTED_PAYMENT_METHOD, null)
    /**
     * The default ReceiptInfo only lasts until initPayment posts the value built from the account.
     */
    val receiptInfo = savedStateHandle.getLiveData<ReceiptInfo?>(SAVED_STATE_PAYMENT_RECEIPT_INFO, ReceiptInfo())
    val mbwayInfo = savedStateHandle.getLiveData<MbwayInfo>(SAVED_STATE_PAYMENT_MBWAY_INFO, MbwayInfo())
    /**
     * Caching the order id lets createShoppingCart reuse an existing order instead of calling
     * cancelOrderAwait again. It stays null in the coins flow, so the checkout branch is never
     * taken there.
     */
    private val orderId = savedStateHandle.getLiveData<Int?>(SAVED_STATE_PAYMENT_ORDER_ID, null)
    val shoppingCartAds = savedStateHandle.getLiveData<List<ShoppingCartAdDescriptor>?>(SAVED_STATE_SHOPPING_CART_AD_DESCRIPTORS, null)
    /**
     * Both flags start false, so they only block payment after a validate call has flagged a
     * field.
     */
    private val nameHasError = savedStateHandle.getLiveData(SAVED_STATE_PAYMENT_MBWAY_NAME_HAS_ERROR, false)
    private val numberHasError = savedStateHandle.getLiveData(SAVED_STATE_PAYMENT_MBWAY_NUMBER_HAS_ERROR, false)
    val coinsPack = savedStateHandle.getLiveData<ModelCoinsPack?>(SAVED_STATE_PAYMENT_COINS_PACK, null)
    /**
     * Used with matches(), so the whole input must be exactly nine digits.
     */
    private val phonePattern: Pattern by lazy {
        Pattern.compile("[0-9]{9}")
    }

    /**
     * Starts as Loading until initPayment produces a result.
     */
    private val paymentStateLiveData = savedStateHandle.getLiveData<PaymentState>(SAVED_STATE_PAYMENT_STATE, PaymentState.Loading)
    val paymentState: LiveData<PaymentState> get() = paymentStateLiveData

    /**
     * Not backed by SavedStateHandle, so pending actions are not restored after the process is
     * recreated.
     */
    private val actionLiveData: MutableLiveData<Action<PaymentAction>> by lazy {
        MutableLiveData()
    }
    val actions: LiveData<Action<PaymentAction>> get() = actionLiveData

    /**
     * Decides the route in submitPayment: a coins purchase when true, a cart checkout when false.
     */
    val hasCoinsPack: Boolean
        get() = coinsPack.value != null

    /**
     * The defaults come from AppServices. The owner ties each created handle to that owner's
     * saved-state registry.
     */
    class Factory(
        private val tordaNexRepository: TordaNexRepository = AppServices.controllers.tordaNexRepository,
        private val transactionsController: AdRepository = AppServices.navigator.adRepository,
        private val useCases: TrackingHub = AppServices.useCases,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // Any other requested class is rejected, so this factory only builds PaymentViewModel.
            return if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                PaymentViewModel(tordaNexRepository, transactionsController, useCases, handle) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    /**
     * A coins purchase offers only the card and phone methods; the reference method is not part of
     * the list.
     */
    private fun emitCoinsSuccess(model: ModelCoinsPack) {
        setState(
        PaymentState.CoinsSuccess(
            ModelBuyCoins(
                model.packId,
                model.price,
                listOf(transactionsController.cardPaymentMethod, transactionsController.mbwayPaymentMethod)
            )
        )
    ) }

    /**
     * Both helpers assign value directly, so they must be called on the main thread, unlike the
     * postValue calls elsewhere.
     */
    private fun postAction(action: PaymentAction) { actionLiveData.value = Action(action) }
    private fun setState(s: PaymentState) { paymentStateLiveData.value = s }

    /**
     * Without an account it fails at once; otherwise it loads the cart in viewModelScope and turns
     * it into ad descriptors and a Success state.
     */
    private fun createShoppingCart() {
        val accountSnapshot = ServiceLocator.userSession.account ?: run {
            setState(PaymentState.Failed("Account not available")); return
        }
        viewModelScope.launch {
            try {
                // Uses the cached order id if there is one. Otherwise it asks cancelOrderAwait for
                // one and caches it. A null orderId makes requireNotNull throw, which the catch
                // below turns into Failed.
                val id = orderId.value ?: requireNotNull(
                    cancelOrderAwait(
                        tordaNexRepository,
                        accountSnapshot.cleanId,
                        false
                    ).orderId
                ).also { orderId.postValue(it) }
                // An order id of 0 counts as no cart, and the cart is never fetched.
                if (id == 0) {
                    setState(PaymentState.Failed("No shopping cart created"))
                    return@launch
                }
                val shoppingCart = tordaNexRepository.getShoppingCart(accountSnapshot.cleanId, id)
                shoppingCartAds.postValue(transactionsController.buildAdDescriptors(shoppingCart).adDescriptors)
                setState(PaymentState.Success(shoppingCart))
            } catch (e: Exception) {
                setState(PaymentState.Failed(e.localizedMessage))
            }
        }
    }

    /**
     * Null gives false; for example, "912345678" matches and "91234567" does not.
     */
    private fun isValidPhone(str: CharSequence?) = str != null && phonePattern.matcher(str).matches()

    /**
     * Call once when the screen starts, because it decides whether the coins flow or the cart flow
     * runs.
     */
    fun initPayment() {
        val account = ServiceLocator.userSession.account

        // Falls back to the generic final-consumer name and tax number
        val receiptInfoModel = if (account != null) {
            // An identifier that is missing or not numeric also falls back to the default tax
            // number.
            ReceiptInfo(
                account.name ?: "Consumidor final",
                account.identifier_number?.toIntOrNull() ?: 999999990
            )
        } else {
            ReceiptInfo()
        }

        // postValue applies later, so receiptInfo.value may still hold the old details for a
        // moment after this call.
        receiptInfo.postValue(receiptInfoModel)
        // emitCoinsSuccess returns Unit, not null, so the elvis branch only creates a cart when
        // there is no coins pack.
        coinsPack.value?.let { emitCoinsSuccess(it) } ?: createShoppingCart()
    }

    /**
     * Only failures change the state; a successful clear leaves paymentState as it was.
     */
    fun removeShoppingCart() {
        val accountSnapshot = ServiceLocator.userSession.account ?: run {
            setState(PaymentState.Failed("Account not available")); return
        }
        viewModelScope.launch {
            try {
                tordaNexRepository.clearShoppingCart(accountSnapshot.cleanId)
            } catch (e: Exception) {
                setState(PaymentState.Failed(e.localizedMessage))
            }
        }
    }

    /**
     * Name and phone errors only matter when the phone method is selected; the card and reference
     * methods just need a selection.
     */
    fun isPaymentValid(): Boolean {
        if (selectedPaymentMethod.value == null) return false
        if (selectedPaymentMethod.value == transactionsController.mbwayPaymentMethod) {
            if (nameHasError.value == true || numberHasError.value == true) return false
        }

        return true
    }

    /**
     * Valid names are non-blank and 2 to 50 characters long, so "A" fails and "Ana" passes.
     */
    fun validateName(name: CJTextInputComponent) {
        val context = name.context
        val value = name.getText()

        if (value == null || value.nullIfBlank() == null || value.length < 2 || value.length > 50) {
            name.setError(context.getString(R.string.payment_name_error))
            nameHasError.postValue(true)
        } else {
            name.setError(null)
            nameHasError.postValue(false)
        }
    }

    /**
     * The value must parse as an Int and also match the nine-digit pattern, so "+12345678" parses
     * but still fails.
     */
    fun validatePhone(phone: CJTextInputComponent) {
        val context = phone.context
        val value = phone.getText()

        if (value == null || value.nullIfBlank() == null || value.toIntOrNull() == null || !isValidPhone(value)) {
            phone.setError(context.getString(R.string.payment_phone_error))
            numberHasError.postValue(true)
        } else {
            phone.setError(null)
            numberHasError.postValue(false)
        }
    }

    /**
     * Needs an account and a selected method. The request is then sent to purchase or to checkout,
     * depending on hasCoinsPack.
     */
    fun submitPayment() {
        val account = ServiceLocator.userSession.account ?: run {
            setState(PaymentState.Failed("Account not available"))
            return
        }
        val paymentMethod = selectedPaymentMethod.value ?: return

        // Posted before the coins-pack check, so the failure path below still runs after
        // ShowLoading.
        postAction(PaymentAction.ShowLoading)

        // In the cart flow the pack id is null, and the request then carries no coins id.
        val modelCoinsId = if (hasCoinsPack) {
            coinsPack.value?.packId
                ?: run {
                    val e = VolleyError(Error("Model coins not available"))
                    AppServices.errorReporter.logError(VolleyError(e))
                    setState(PaymentState.Failed(e.localizedMessage))
                    return
                }
        } else {
            null
        }

        // Matches against the repository's method values; an unrecognised method gives a null
        // request, and nothing is sent.
        val req = when (paymentMethod) {
            transactionsController.cardPaymentMethod -> TordaNexPaymentRequestModel(
                modelCoinsId,
                paymentMethod,
                receiptInfo.value?.name,
                receiptInfo.value?.taxId.toString(),
                null
            )
            transactionsController.mbwayPaymentMethod -> TordaNexPaymentRequestModel(
                modelCoinsId,
                paymentMethod,
                receiptInfo.value?.name,
                receiptInfo.value?.taxId.toString(),
                mbwayInfo.value?.number.toString()
            )
            // The reference method sends no receipt name, tax id or phone number.
            transactionsController.referencePaymentMethod -> TordaNexPaymentRequestModel(
                modelCoinsId,
                paymentMethod,
                null,
                null,
                null
            )
            else -> null
        }

        req?.let {
            // In the coins flow the result arrives as a Result: success gives PaymentSuccess, and
            // a failure gives Error with the exception cast to VolleyError.
            if (hasCoinsPack) {
                useCases.homeTracker.purchase(account.cleanId, req) { result ->
                    if (result.isSuccess) {
                        postAction(PaymentAction.PaymentSuccess(result.getOrThrow()))
                    }
                    result.exceptionOrNull()?.let { e ->
                        postAction(PaymentAction.Error(e as? VolleyError))
                    }
                }
            } else {
                // Without a stored order id, nothing is sent.
                orderId.value?.let { id ->
                    tordaNexRepository.checkout(
                        account.cleanId, id, req,
                        object : BuyOptionsCheckoutCallback {
                            override fun onResponse(payment: TordaNexCheckoutApiModel?, err: VolleyError?) {
                                if (payment != null && err == null) {
                                    postAction(PaymentAction.PaymentSuccess(payment))
                                } else {
                                    // A null error is replaced with a VolleyError, so a failed
                                    // checkout always posts an error action.
                                    postAction(PaymentAction.Error(err ?: VolleyError(UnknownError())))
                                }
                            }
                        }
                    )
                }
            }
        }
    }


    /**
     * Returns null unless the state is Success and coins is non-null. For example, a total of 5.0
     * with 10.0 coins gives format(format, 5, plural, 10), while a total of 1.0 uses singular.
     */
    fun formatQuantity(format: String, singular: String, plural: String, coins: Float?): String? {
        val priceSuccess = paymentState.value as? PaymentState.Success
        // Whole numbers are shown without decimals
        fun f(v: Float?): Number? = when {
            v == null -> null
            // Whole values become Int; this is what lets price == 1 pick the singular form.
            v == ceil(v) -> v.toInt()
            else -> v
        }
        val price = f(priceSuccess?.shoppingCart?.totalPrice)
        val qty = f(coins)
        return if (price != null && qty != null)
            if (price == 1) String.format(format, price, singular, qty)
            else String.format(format, price, plural, qty)
        else null
    }

    /**
     * Any field that is missing shows as an empty string, and the due date keeps only its first
     * ten characters.
     */
    fun buildPaymentDetails(payment: TordaNexCheckoutApiModel): List<ModelKeyValue> = listOf(
        ModelKeyValue(R.string.mb_detail_entity, payment.entity ?: ""),
        ModelKeyValue(R.string.mb_detail_reference, payment.reference?.let { transactionsController.formatReference(it) } ?: ""),
        ModelKeyValue(R.string.mb_detail_value, payment.value?.let { PriceFormatter.formatPrice(it.toFloat()) } ?: ""),
        ModelKeyValue(R.string.mb_detail_expire_date, payment.dueDate?.substring(0, 10) ?: "")
    )

    /**
     * Stores the new details and also posts an action, so the screen can react to the change.
     */
    override fun updateReceiptInfo(receiptInfo: ReceiptInfo) {
        this.receiptInfo.postValue(receiptInfo)
        postAction(PaymentAction.ReceiptInfoChanged(receiptInfo))
    }

    /**
     * These keys identify entries in SavedStateHandle; renaming one means its saved value is not
     * restored.
     */
    companion object {
        private const val SAVED_STATE_PAYMENT_SELECTED_PAYMENT_METHOD = "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_SELECTED_PAYMENT_METHOD"
        private const val SAVED_STATE_PAYMENT_RECEIPT_INFO = "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_RECEIPT_INFO"
        private const val SAVED_STATE_PAYMENT_MBWAY_INFO = "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_MBWAY_INFO"
        private const val SAVED_STATE_PAYMENT_ORDER_ID = "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_ORDER_ID"
        private const val SAVED_STATE_SHOPPING_CART_AD_DESCRIPTORS = "PaymentFragmentViewModel_SAVED_STATE_SHOPPING_CART_AD_DESCRIPTORS"
        private const val SAVED_STATE_PAYMENT_MBWAY_NAME_HAS_ERROR = "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_MBWAY_NAME_HAS_ERROR"
        private const val SAVED_STATE_PAYMENT_MBWAY_NUMBER_HAS_ERROR = "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_MBWAY_NUMBER_HAS_ERROR"
        private const val SAVED_STATE_PAYMENT_COINS_PACK = "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_COINS_PACK"
        private const val SAVED_STATE_PAYMENT_STATE = "PaymentFragmentViewModel_SAVED_STATE_PAYMENT_STATE"
    }
}
