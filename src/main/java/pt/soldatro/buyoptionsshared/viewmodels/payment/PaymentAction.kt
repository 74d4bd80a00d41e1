/*
 * Lists the parcelable steps of a payment flow that a screen reacts to: loading, an error, changed
 * receipt data, hiding or showing the MbWay section, and a completed checkout. Because the class
 * is sealed, a when over PaymentAction can cover every case without an else branch.
 */
package pt.soldatro.buyoptionsshared.viewmodels.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.buyoptionsshared.models.TordaNexPaymentSuccessType
import pt.soldatro.buyoptionsshared.models.ModelTordaNexCheckout
import pt.soldatro.buyoptionsshared.models.ModelTordaNexShoppingCart
import pt.soldatro.buyoptionsshared.models.ModelMbWayInfo
import pt.soldatro.buyoptionsshared.models.ModelReceiptInfo

sealed class PaymentAction: Parcelable {
    @Parcelize
    object ShowLoading: PaymentAction()

    @Parcelize
    data class Error(val error: String?, val showGenericError: Boolean): PaymentAction()

    @Parcelize
    data class ReceiptInfoChanged(
        val receiptInfo: ModelReceiptInfo
    ): PaymentAction()

    @Parcelize
    data class HideMbWaySection(
        val receiptInfo: ModelReceiptInfo?,
        val shoppingCart: ModelTordaNexShoppingCart?,
        val type: TordaNexPaymentSuccessType
    ): PaymentAction()

    /**
     * Unlike HideMbWaySection, this action's mbWayInfo is non-null, so showing the section always
     * comes with its data.
     */
    @Parcelize
    data class ShowMbWaySection(
        val receiptInfo: ModelReceiptInfo?,
        val mbWayInfo: ModelMbWayInfo,
        val shoppingCart: ModelTordaNexShoppingCart?,
        val type: TordaNexPaymentSuccessType
    ): PaymentAction()

    @Parcelize
    data class PaymentSuccess(
        val checkout: ModelTordaNexCheckout,
        val type: TordaNexPaymentSuccessType
    ): PaymentAction()
}
