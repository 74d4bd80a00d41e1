/*
 * Turns the two sign-in requests into actions posted on one LiveData stream; the screen observes
 * actions, and each request replaces the last posted value.
 */
package pt.soldatro.soldatro.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import pt.soldatro.soldatro.base.Action

class SignInViewModel : ViewModel() {

    private val actionLiveData: MutableLiveData<Action<SignInAction>> by lazy {
        MutableLiveData<Action<SignInAction>>()
    }

    /* Outputs */

    private fun postAction(action: SignInAction) {
        // Setting value directly means both request methods must be called on the main thread.
        actionLiveData.value = Action(action)
    }

    val actions: LiveData<Action<SignInAction>>
        get() = actionLiveData

    /* Inputs */

    fun requestCreateAccount() {
        postAction(SignInAction.CreateAccount)
    }

    fun requestLogin() {
        postAction(SignInAction.Login)
    }

}
