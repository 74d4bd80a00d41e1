/*
 * Lets sign-in screens request account creation or login through one shared LiveData stream. Each
 * request is wrapped in an Action and posted with postValue, so callers may run on any thread.
 */
package pt.soldatro.soldatro.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pt.soldatro.soldatro.base.Action

class SignInSharedViewModel : ViewModel() {
    private val loginAction: MutableLiveData<Action<SignInAction>> by lazy { MutableLiveData() }
    val actions: LiveData<Action<SignInAction>> get() = loginAction

    private fun postAction(action: SignInAction) {
        loginAction.postValue(Action(action))
    }

    fun requestCreateAccount() {
        postAction(SignInAction.CreateAccount)
    }

    fun requestLogin() {
        postAction(SignInAction.Login)
    }
}
