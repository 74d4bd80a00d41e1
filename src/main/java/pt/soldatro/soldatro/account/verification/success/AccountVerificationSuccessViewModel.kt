/*
 * Holds the state of a screen that collects a phone number and submits it as an account edit.
 * Typed text goes through onPhoneNumberChanged into saved-state LiveData, from which completeness
 * and canSubmit are derived. submit sends the edit, waits for the returned tokens to be stored,
 * then emits a one-shot navigation action. A phone-invalid API error is shown on the input, any
 * other failure becomes ShowError, and the loading flag is cleared before any action is emitted.
 */
package pt.soldatro.soldatro.account.verification.success

import account.data.AccountManager
import android.os.Parcelable
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.util.resumeWithResultOrException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.parcelize.Parcelize
import pt.soldatro.common.extensions.combineWith
import app.cache2.ServiceLocator
import app.network2.ApiRequestError
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.core.models.ModelEditAccount
import androidx.savedstate.SavedStateRegistryOwner
import app.services2.AppServices
import app.account.UpdateAccount

/**
 * The coroutine context must run on the main thread, because submit sets MutableLiveData.value,
 * which may only be set there.
 */
class AccountVerificationSuccessViewModel(
    private val accountId: String,
    private val accountManager: AccountManager,
    private val updateAccountUseCase: UpdateAccount,
    private val coroutineContext: CoroutineContext,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * Typed input lives in SavedStateHandle so it survives process recreation; InputState is
     * Parcelable for this. Loading starts as false, since no request outlives the process.
     */
    private val loadingStateData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val phoneNumberStateData: MutableLiveData<InputState> =
        handle.getLiveData(SAVED_STATE_PHONE_NUMBER_KEY, InputState.Valid(""))

    /**
     * True only at exactly PHONE_NUMBER_LENGTH characters: with 9, "91234567" gives false and
     * "912345678" gives true. Only the length is checked, not the digits.
     */
    private val phoneComplete: LiveData<Boolean> = phoneNumberState.map { number ->
        number.text.length == PHONE_NUMBER_LENGTH
    }

    val loadingState: LiveData<Boolean> get() = loadingStateData
    val phoneNumberState: LiveData<InputState> get() = phoneNumberStateData
    val actions: LiveData<Action<AccountVerificationSuccessAction>> get() = actionsData

    /**
     * A null from either source, before it has a value, yields false.
     */
    val canSubmit: LiveData<Boolean>
        get() = phoneComplete.combineWith(loadingState) { complete, isLoading ->
            (complete == true && isLoading == false)
        }

    private val actionsData = MutableLiveData<Action<AccountVerificationSuccessAction>>()

    /**
     * Returns null when the AccountManager has no account, which submit turns into a ShowError
     * action with no message.
     */
    private fun createRequest(phone: String): ModelEditAccount? {
        if (accountManager.getAccount() == null) {
            return null
        } else {
            return ModelEditAccount(phone = phone)
        }
    }

    fun submit() {
        val phone = phoneNumberState.value?.text
        if (phoneComplete.value == true && phone != null) {
            viewModelScope.launch(coroutineContext) {
                loadingStateData.value = true

                val action: AccountVerificationSuccessAction? = try {
                    val request = createRequest(phone)

                    if (request == null) AccountVerificationSuccessAction.ShowError(null)
                    else {
                        // Navigation is produced only after awaitAccountUpdate resumes, so the
                        // reply's tokens have been passed to the session first; if the update
                        // throws, both steps are skipped.
                        updateAccountUseCase.updateAccount(accountId, request, null).apply {
                            awaitAccountUpdate(this)
                        }
                        AccountVerificationSuccessAction.NavigateToPhoneVerification(
                            accountId = accountId,
                            phoneNumber = phone
                        )
                    }
                } catch (e: Exception) {
                    // Only an ApiRequestError with a cause coded ERROR_PHONE_INVALID yields a
                    // label, and the first such cause is used; any other exception leaves this
                    // null.
                    val phoneCauseError = e.let {
                        when (it) {
                            is ApiRequestError -> it.apiError?.error?.causes?.firstOrNull { cause -> cause.code == "ERROR_PHONE_INVALID" }
                            else -> null
                        }
                    }?.label

                    // The error is shown inline: the input becomes Invalid with the label, and no
                    // action is emitted.
                    if (phoneCauseError != null) {
                        phoneNumberStateData.value = InputState.Invalid(phone, phoneCauseError)
                        null
                    } else {
                        AccountVerificationSuccessAction.ShowError(phoneCauseError)
                    }
                }

                // Reached after both success and a caught failure, so loading is cleared before
                // any action is posted.
                loadingStateData.value = false
                action?.let { actionsData.value = Action(it) }
            }
        }
    }

    // Stores the new tokens and resumes once saving finishes, whether it succeeded or not.
    private suspend fun awaitAccountUpdate(reply: AccountUpdateReply): Unit = suspendCancellableCoroutine<Unit> { continuation ->
        accountManager.updateSession(
            accountId,
            reply.accessToken,
            reply.tokenType,
            null,
            object : AccountManager.AccountManagerListener {
                override fun onSuccess(accountManager: AccountManager) {
                    continuation.resumeWithResultOrException(Unit, null)
                }

                override fun onFailure(accountManager: AccountManager) {
                    continuation.resumeWithResultOrException(Unit, null)
                }
            }
        )
    }

    /**
     * Both close the screen; the flag is false for a dismissal and true for completion.
     */
    fun cancel() {
        actionsData.value = Action(AccountVerificationSuccessAction.Close(false))
    }

    fun finishWithSuccess() {
        actionsData.value = Action(AccountVerificationSuccessAction.Close(true))
    }

    /**
     * Identical text is skipped, so re-delivering the same value keeps an Invalid error; any real
     * edit replaces it with Valid, which clears the error.
     */
    fun onPhoneNumberChanged(value: String) {
        if (phoneNumberState.value?.text != value) {
            phoneNumberStateData.value = InputState.Valid(value)
        }
    }

    /**
     * Stored in the SavedStateHandle, so it must stay Parcelable; text returns the typed value in
     * either state.
     */
    sealed class InputState : Parcelable {
        val text: String
            get() = when (this) {
                is Valid -> value
                is Invalid -> value
            }

        @Parcelize
        class Valid(val value: String) : InputState()

        @Parcelize
        class Invalid(val value: String, val error: String) : InputState()
    }

    class AccountVerificationSuccessViewModelFactory(
        private val accountId: String,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * The handle comes from the owner's saved state, so typed input is restored when the
         * ViewModel is recreated.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            @Suppress("UNCHECKED_CAST")
            return AccountVerificationSuccessViewModel(
                accountId = accountId,
                accountManager = ServiceLocator.getAccountManager(),
                updateAccountUseCase = AppServices.useCases.getAdsTracker(),
                coroutineContext = Dispatchers.Main,
                handle
            ) as T
        }
    }

    companion object {
        private const val SAVED_STATE_PHONE_NUMBER_KEY =
            "AccountVerificationSuccessViewModel_SAVED_STATE_PHONE_NUMBER_KEY"

        /**
         * Exact phone number length needed before submitting.
         */
        private const val PHONE_NUMBER_LENGTH = 9
    }
}
