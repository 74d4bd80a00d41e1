/*
 * Turns the continue tap into a Close action wrapped in Action, which the fragment observes
 * through the read-only actions LiveData.
 */
package pt.soldatro.soldatro.phoneverification.success

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pt.soldatro.soldatro.base.Action

class PhoneVerificationSuccessViewModel : ViewModel() {

    private val _actions = MutableLiveData<Action<*>>()
    val actions: LiveData<Action<*>> = _actions

    fun close() {
        _actions.value = Action(PhoneVerificationSuccessAction.Close)
    }
}
