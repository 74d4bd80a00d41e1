/*
 * Runs a four-step shipping wizard (sender, buyer, article, payment) as a state machine over one
 * StateFlow. goNext and goBack read the current step and emit its neighbour, tagged Push or Pop,
 * and emit Close past either end. Each step reuses one data object for the life of the view model,
 * so entered values survive moving back and forth.
 */
package pt.soldatro.deliverywizard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.deliverywizard.DataModels.ArticleDataModel
import pt.soldatro.deliverywizard.DataModels.BuyerDataModel
import pt.soldatro.deliverywizard.DataModels.PaymentDataModel
import pt.soldatro.deliverywizard.DataModels.SenderDataModel
import pt.soldatro.global.core.expectations.ViewModel

class ShippingViewModel(
    private val accountData: ModelAccountData
): ViewModel() {

    private val buyerData = BuyerDataModel()
    private val articleData = ArticleDataModel()
    /**
     * Prefilled from the account, with each null field replaced by an empty string.
     */
    private val senderData = SenderDataModel(
        accountData.getEmail() ?: "",
        accountData.getName() ?: "",
        accountData.getPhone() ?: "",
        accountData.getAddress() ?: "",
        accountData.getPostalCode() ?: "",
        accountData.getDistrict() ?: "",
        accountData.getCounty() ?: "",
        accountData.getParish() ?: "",
    )
    private val paymentData = PaymentDataModel()

    private val mutableState = MutableStateFlow<ShippingAction>(
        ShippingAction.Sender(
            senderData,
            NavigationType.None
        )
    )

    val state: StateFlow<ShippingAction> = mutableState

    suspend fun goBack() {
        // For example, from Article this emits Buyer with Pop, and from Sender it emits Close.
        // Once Close is the state, the else branch makes further calls do nothing.
        when (state.value) {
            is ShippingAction.Sender -> {
                mutableState.emit(ShippingAction.Close)
            }
            is ShippingAction.Buyer -> {
                mutableState.emit(ShippingAction.Sender(senderData,NavigationType.Pop))
            }
            is ShippingAction.Article -> {
                mutableState.emit(ShippingAction.Buyer(buyerData,NavigationType.Pop))
            }
            is ShippingAction.Payment -> {
                mutableState.emit(ShippingAction.Article(articleData,NavigationType.Pop))
            }
            else -> {}
        }
    }

    suspend fun goNext() {
        when (state.value) {
            is ShippingAction.Sender -> {
                mutableState.emit(ShippingAction.Buyer(buyerData,NavigationType.Push))
            }
            is ShippingAction.Buyer -> {
                mutableState.emit(ShippingAction.Article(articleData,NavigationType.Push))
            }
            is ShippingAction.Article -> {
                // Payment is the last step, so goNext from it emits Close instead of another push.
                mutableState.emit(ShippingAction.Payment(paymentData,NavigationType.Push))
            }
            is ShippingAction.Payment -> {
                mutableState.emit(ShippingAction.Close)
            }
            else -> {}
        }
    }


    /**
     * Returns the same instance the initial state carries; the controller uses it to build its own
     * first Push.
     */
    fun getSenderData(): SenderDataModel {
        return senderData
    }

}
