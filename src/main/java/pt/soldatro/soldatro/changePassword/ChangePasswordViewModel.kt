/*
 * Validates a new password against its confirmation, then asks the change-password use case to
 * apply it and reports each outcome to the screen as a ChangePasswordAction through
 * actionLiveData. changePassword clears both error maps, runs validatePasswords, and stops with
 * ValidationFailed if any check fails. Otherwise it launches a coroutine that posts Loading and
 * calls the use case. On success it passes the returned token to AccountManager before posting
 * Success.
 */
package pt.soldatro.soldatro.changePassword

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.launch
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.core.backend.usecases.account.ChangePasswordUseCase
import pt.soldatro.core.backend.usecases.account.models.ModelNewPasswordResult
import pt.soldatro.core.models.ModelAccount
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.config.ConfigContainer

class ChangePasswordViewModel(
    private val accountManager: AccountManager,
    private var account: ModelAccount? = null
) : ViewModel() {

    /**
     * Builds the view model with the AccountManager from ServiceLocator; the !! throws if the
     * locator returned null, and the saved-state handle is not passed on.
     */
    class Factory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {

        private val accountManager = ServiceLocator.getAccountManager()

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            return ChangePasswordViewModel(
                accountManager!!
            ) as T
        }
    }

    companion object {
        /**
         * Read from the config once, when the class is initialized, so later config changes do not
         * reach it.
         */
        val MIN_PASSWORD_LENGTH = ConfigContainer.getConfig().passwordMinLength
    }

    private var closeRequested = false
    /**
     * Maps each failed check's key to the string resource shown for it; filled by
     * validatePasswords.
     */
    private val validationErrors = mutableMapOf<String, Int>()
    val apiErrors = mutableMapOf<String, String>()
    val accountRepository: AccountRepository = Container.repositories.accountRepository

    private fun clearErrors() {
        validationErrors.clear()
        apiErrors.clear()
    }

    fun changePassword(nPass: String, cPass: String) {
        clearErrors()
        validatePasswords(nPass, cPass)

        if (validationErrors.isNotEmpty()) {
            postAction(ChangePasswordAction.ValidationFailed(validationErrors))
            return
        }

        viewModelScope.launch {
            // Without an account id the coroutine ends before Loading is posted, so the screen
            // gets no action at all.
            val accountId = accountManager.getAccountId() ?: return@launch
            postAction(ChangePasswordAction.Loading)
            val cpuc = ChangePasswordUseCase(accountRepository)
            when (val result = cpuc.changePassword(accountId, nPass)) {
                is ModelNewPasswordResult.Success -> {
                    val accessToken = result.accountData.accessToken
                    val tokenType = result.accountData.tokenType
                    // Passes the access token and token type from the result to AccountManager for
                    // this account id.
                    accountManager.updateCredentials(accountId, accessToken, tokenType, account?.password, null)
                    postAction(ChangePasswordAction.Success)
                    ChangePasswordAction.ChangeAccountPassword(accountId)
                }
                is ModelNewPasswordResult.Error -> {
                    // The result carries only the error code, no field causes: dispatch the
                    // default error.
                    postAction(
                        ChangePasswordAction.APIFailed(
                            apiErrors, R.string.message_error_updating_account_later
                        )
                    )
                }
                ModelNewPasswordResult.Empty -> {

                }
            }
        }

    }

    fun close() {
        postAction(ChangePasswordAction.Close(closeRequested))
    }

    /**
     * Adds one entry per failed check and keeps going, so several can fail at once: with a minimum
     * of 8, "abc" and "abd" give pass_mismatch and pass_length. Both fields empty gives
     * pass_empty, plus pass_length when the minimum is above zero. The map is cleared only in
     * changePassword, so a direct call adds to earlier entries, and the containsKey checks keep
     * each key to one entry.
     */
    fun validatePasswords(nPass: String, cPass: String) {
        if (nPass.isEmpty() && cPass.isEmpty()) {
            if(!validationErrors.containsKey("pass_empty")) {
                validationErrors["pass_empty"] = pt.soldatro.common.R.string.error_form_fill_password_empty
            }
        }

        if (nPass != cPass) {
            if(!validationErrors.containsKey("pass_mismatch")) {
                validationErrors["pass_mismatch"] = R.string.error_password_mismatch
            }
        }

        if (nPass.length < MIN_PASSWORD_LENGTH) {
            if(!validationErrors.containsKey("pass_length")) {
                validationErrors["pass_length"] = R.string.error_password_min_lenght
            }

        }
    }

    /**
     * ACTION
     */
    private val action by lazy { MutableLiveData<Action<ChangePasswordAction>>() }
    val actionLiveData: LiveData<Action<ChangePasswordAction>> get() = action

    /**
     * Sets the value directly, which LiveData allows only on the main thread; the calls inside the
     * coroutine stay on it because viewModelScope runs on the main dispatcher.
     */
    private fun postAction(action: ChangePasswordAction) {
        this.action.value = Action(action)
    }
}
