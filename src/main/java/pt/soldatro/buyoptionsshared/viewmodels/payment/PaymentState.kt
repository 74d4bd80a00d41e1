/*
 * Models a payment outcome as a parcelable sealed hierarchy: a loading marker, a failure with an
 * optional message, and two successes, one for a shopping cart and one for coins.
 */
package pt.soldatro.buyoptionsshared.viewmodels.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.buyoptionsshared.models.TordaNexPaymentSuccessType
import pt.soldatro.buyoptionsshared.models.ModelBuyCoins
import pt.soldatro.buyoptionsshared.models.ModelTordaNexShoppingCart

sealed class PaymentState : Parcelable {
    @Parcelize
    class Success(
        val shoppingCart: ModelTordaNexShoppingCart?,
        val type: TordaNexPaymentSuccessType?
    ): PaymentState()
    @Parcelize
    class CoinsSuccess(
        val modelBuyCoins: ModelBuyCoins,
        val type: TordaNexPaymentSuccessType
    ): PaymentState()
    /**
     * A failure keeps the optional message and a separate flag for a generic error.
     */
    @Parcelize
    class Failed(
        val error: String?,
        val showGenericError: Boolean,
    ): PaymentState()
    @Parcelize
    object Loading: PaymentState()
}
