/*
 * Runs account activation for a single code and hands the outcome to the screen as an Action
 * stored in the SavedStateHandle, so it is restored with the handle after process death. On
 * creation it calls the activation use case. On success it signs in with the returned account id
 * and token and waits for the sign-in callback. It then picks success or error by asking the
 * account manager whether a user is logged in. Factory builds the view model from the activation
 * code, the use-case container and the legacy account manager.
 */
package pt.soldatro.soldatro.account.verification.activation

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.account.ActivateAccountUseCase
import pt.soldatro.core.backend.usecases.account.models.ModelAccountActivationResult
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager

class AccountVerificationActivationViewModel(
    activationCode: String,
    private val activateAccountUseCase: ActivateAccountUseCase,
    private val accountManager: AccountManager,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Backed by the saved-state handle under SAVED_STATE_ACTION_KEY; a null value means no outcome
     * has been posted yet.
     */
    private val actionLiveData = handle.getLiveData<Action<AccountVerificationActivationAction>>(
        SAVED_STATE_ACTION_KEY
    )

    init {
        // Only activate once; a restored action means activation already ran.
        if (actionLiveData.value == null) {
            activateAccount(activationCode)
        }
    }

    private fun activateAccount(activationCode: String) {
        viewModelScope.launch {
            val action = try {
                // The when covers all three result kinds. A Success from the use case only means
                // activation worked; the user sees success only if the sign-in that follows leaves
                // an account logged in.
                when (val result = activateAccountUseCase.activateAccount(activationCode)) {
                    is ModelAccountActivationResult.Success -> {
                        loginFromResult(result)
                        // Both sign-in callbacks resume in the same way, so the login state read
                        // here is what tells a fetched account from a failed fetch.
                        if (accountManager.isLoggedIn) {
                            AccountVerificationActivationAction.ShowSuccess(result.accountId)
                        } else {
                            // A null message is posted whenever there is no server text: failed
                            // sign-in, an unrecoverable result or any thrown exception.
                            AccountVerificationActivationAction.ShowError(null)
                        }
                    }
                    is ModelAccountActivationResult.RecoverableError ->
                        AccountVerificationActivationAction.ShowError(result.errorMessage)
                    ModelAccountActivationResult.UnrecoverableError ->
                        AccountVerificationActivationAction.ShowError(null)
                }
            } catch (e: Exception) {
                AccountVerificationActivationAction.ShowError(null)
            }
            // viewModelScope runs on the main dispatcher, so the LiveData value can be set
            // directly here.
            actionLiveData.value = Action(action)
        }
    }

    private suspend fun loginFromResult(result: ModelAccountActivationResult.Success) {
        // Bridges the callback-based signInWithToken into this coroutine, which stays suspended
        // until one of the two listener methods fires.
        suspendCancellableCoroutine<Unit> { continuation ->
            accountManager.signInWithToken(
                result.accountId,
                result.token,
                object : AccountManager.AccountFetchedListener {
                    override fun onAccountFetchFailed(manager: AccountManager) {
                        continuation.resumeWithResult(Unit, null)
                    }

                    override fun onAccountFetched(manager: AccountManager) {
                        continuation.resumeWithResult(Unit, null)
                    }
                }
            )
        }
    }

    internal fun getActionLiveData(): LiveData<Action<AccountVerificationActivationAction>> = actionLiveData

    class Factory(
        private val activationCode: String,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Dependencies are looked up on each create call. The handle comes from the owner's
            // saved-state registry, with no default arguments.
            val aauc = Container.useCases.provideActivateAccount()
            val manager = ServiceLocator.getAccountManager()
            return AccountVerificationActivationViewModel(
                activationCode,
                aauc,
                manager,
                handle
            ) as T
        }
    }

    companion object {

        /**
         * Changing this string leaves previously saved actions unreadable after a restore, so the
         * init block would run activation again.
         */
        const val SAVED_STATE_ACTION_KEY =
            "AccountVerificationActivationViewModel_SAVED_STATE_ACTION_KEY"

    }

}
