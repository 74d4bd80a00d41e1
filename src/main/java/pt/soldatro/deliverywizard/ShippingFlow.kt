/*
 * Drives the shipping wizard as a view model that owns one data model per step and exposes the
 * current step as a StateFlow. The flow starts at the sender step with no navigation. Each advance
 * call looks at the current step and emits the next one with push navigation: sender, then buyer,
 * article, payment and finally Close. Once the state is Close, further calls do nothing.
 */
package pt.soldatro.deliverywizard

import app.network3.BaseViewModel
import common.AccountData
import common.NavigationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.deliverywizard.DataModels.ArticleDataModel
import pt.soldatro.deliverywizard.DataModels.BuyerDataModel
import pt.soldatro.deliverywizard.DataModels.PaymentDataModel
import pt.soldatro.deliverywizard.DataModels.SenderDataModel

class ShippingFlow(private var accountData: AccountData) : BaseViewModel() {

    var senderData: SenderDataModel
        private set
    /**
     * Each step model is created once in init and passed into every action for its step, so all
     * those actions share the same instance.
     */
    private var buyerData: BuyerDataModel
    private var articleData: ArticleDataModel
    private var paymentData: PaymentDataModel
    private val mutableState: MutableStateFlow<ShippingAction>
    val state: StateFlow<ShippingAction>

    init {
        buyerData = BuyerDataModel()
        articleData = ArticleDataModel()
        // Pre-fills the sender step from the account, turning each missing account field into an
        // empty string.
        senderData = SenderDataModel(accountData.name ?: "", accountData.email ?: "", accountData.phone ?: "", accountData.address ?: "", accountData.postalCode ?: "", accountData.city ?: "", accountData.district ?: "", accountData.taxNumber ?: "")
        paymentData = PaymentDataModel()
        // The initial step uses None navigation, while every later step uses Push.
        mutableState = MutableStateFlow(ShippingAction.Sender(senderData, NavigationType.None))
        state = mutableState
    }

    /** Moves the wizard on to the step after the current one. */
    suspend fun advance() {

        // Branches on the step type only, so Close and any other value fall to else and emit
        // nothing.
        when (state.value) {
            is ShippingAction.Sender -> {
                mutableState.emit(ShippingAction.Buyer(buyerData, NavigationType.Push))
            }
            is ShippingAction.Buyer -> {
                mutableState.emit(ShippingAction.Article(articleData, NavigationType.Push))
            }
            is ShippingAction.Article -> {
                mutableState.emit(ShippingAction.Payment(paymentData, NavigationType.Push))
            }
            is ShippingAction.Payment -> {
                mutableState.emit(ShippingAction.Close)
            }
            else -> Unit
        }
    }
}
