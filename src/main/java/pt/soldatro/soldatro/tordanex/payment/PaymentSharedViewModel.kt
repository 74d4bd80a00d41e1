/*
 * Lets screens that share this view model broadcast a coin refresh request: updateCoins wraps the
 * UpdateCoins action in an Action and sets it on the LiveData exposed as actions, so setting it
 * must happen on the main thread.
 */
package pt.soldatro.soldatro.tordanex.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pt.soldatro.soldatro.base.Action

class PaymentSharedViewModel : ViewModel() {

    private val action: MutableLiveData<Action<PaymentSharedAction>> by lazy { MutableLiveData<Action<PaymentSharedAction>>() }
    val actions: LiveData<Action<PaymentSharedAction>> get() = action

    private fun sendAction(paymentSharedAction: PaymentSharedAction) {
        action.value = Action(paymentSharedAction)
    }

    fun updateCoins() {
        sendAction(PaymentSharedAction.UpdateCoins.instance)
    }
}
