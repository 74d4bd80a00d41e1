/*
 * Publishes close requests as LiveData, wrapping each in an Action so that the observer consumes
 * it only once.
 */
package pt.soldatro.soldatro.forgotpassword.success

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pt.soldatro.soldatro.base.Action

class ForgotPasswordSuccessViewModel : ViewModel() {

    private val mutableAction = MutableLiveData<Action<ForgotPasswordSuccessAction>>()

    val action: LiveData<Action<ForgotPasswordSuccessAction>>
        get() = mutableAction

    fun sendClose() {
        // setValue must run on the main thread.
        mutableAction.setValue(Action(ForgotPasswordSuccessAction.Close))
    }
}
