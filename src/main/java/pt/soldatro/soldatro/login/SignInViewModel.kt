package pt.soldatro.soldatro.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import pt.soldatro.soldatro.base.Action

class SignInViewModel : ViewModel() {

    private val actionLiveData: MutableLiveData<Action<SignInAction>> by lazy {
        MutableLiveData<Action<SignInAction>>()
    }

    private fun getActionLiveData(): MutableLiveData<Action<SignInAction>> = actionLiveData

    /* Outputs */

    private fun postAction(action: SignInAction) {
        // Callers must be on the main thread, because setting value from another thread throws.
        getActionLiveData().value = Action(action)
    }

    /**
     * Read-only view, so only this class can emit actions.
     */
    val actions: LiveData<Action<SignInAction>>
        get() = getActionLiveData()

    /* Inputs */

    fun requestCreateAccount() {
        postAction(SignInAction.CreateAccount)
    }

    fun requestLogin() {
        postAction(SignInAction.Login)
    }

}
