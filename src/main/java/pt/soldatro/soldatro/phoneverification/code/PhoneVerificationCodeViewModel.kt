/*
 * Drives a phone verification screen: requests an SMS-style code for an account, holds the code
 * the user types, and submits it for verification. Construction immediately requests a code, and
 * resendCode repeats that request. Both the request and the verification run in coroutines on the
 * injected context, raise the loading flag while they run, and map each use-case result or thrown
 * exception to a PhoneVerificationCodeAction posted through verificationResult. The typed code and
 * the last result are kept in the SavedStateHandle, so they are restored when the ViewModel is
 * recreated; loading is not saved and starts false.
 */
package pt.soldatro.soldatro.phoneverification.code

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pt.soldatro.common.extensions.combineWith
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.repositories.phoneverification.PhoneVerificationRepository
import pt.soldatro.core.backend.usecases.phoneverification.RequestPhoneVerificationUseCase
import pt.soldatro.core.backend.usecases.phoneverification.VerifyPhoneUseCase
import pt.soldatro.core.backend.usecases.phoneverification.models.ModelPhoneVerificationResult
import pt.soldatro.core.backend.usecases.phoneverification.models.ModelRequestPhoneVerificationResult
import pt.soldatro.soldatro.base.Action
import kotlin.coroutines.CoroutineContext

class PhoneVerificationCodeViewModel(
    private val accountId: String,
    private val phoneNumber: String,
    private val requestUseCase: RequestPhoneVerificationUseCase,
    private val verifyUseCase: VerifyPhoneUseCase,
    private val coroutineContext: CoroutineContext,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Shared by requestCode and onConfirm, so confirmation stays disabled while either call is in
     * flight.
     */
    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Defaults to an empty string, so the code is never null unless a null is stored under this
     * key.
     */
    private val mutableValidationCode = handle.getLiveData(SAVED_STATE_VALIDATION_CODE_KEY, "")
    val validationCode: LiveData<String> = mutableValidationCode
    /**
     * Any non-empty text counts as valid: "" gives false, "1" gives true.
     */
    private val isValidationCodeValid: LiveData<Boolean> = validationCode.map { it.isNotEmpty() }

    /**
     * Has no initial value, so observers get nothing until the first failed request or any
     * verification finishes.
     */
    private val mutableVerificationResult = handle.getLiveData<Action<PhoneVerificationCodeAction>>(
        SAVED_STATE_VERIFICATION_RESULT_KEY
    )
    val verificationResult: LiveData<Action<PhoneVerificationCodeAction>> = mutableVerificationResult

    // A new combined LiveData is built on every access.
    val canConfirm: LiveData<Boolean>
        get() = isValidationCodeValid.combineWith(loading) { valid, loading ->
            valid == true && loading == false
        }

    /**
     * The first code request fires as soon as the ViewModel is built.
     */
    init {
        requestCode()
    }

    private fun requestCode() {
        viewModelScope.launch(coroutineContext) {
            mutableLoading.value = true
            // A successful request yields null, so only failures reach the UI; thrown exceptions
            // become a failure with no message.
            val errorAction = try {
                when (val result = requestUseCase.execute(accountId)) {
                    ModelRequestPhoneVerificationResult.Success -> null
                    is ModelRequestPhoneVerificationResult.RecoverableError ->
                        PhoneVerificationCodeAction.ResendCodeFailed(result.errorMessage)
                    ModelRequestPhoneVerificationResult.UnrecoverableError ->
                        PhoneVerificationCodeAction.ResendCodeFailed(null)
                }
            } catch (e: Exception) {
                PhoneVerificationCodeAction.ResendCodeFailed(null)
            }

            if (errorAction != null) {
                mutableVerificationResult.value = Action(errorAction)
            }
            mutableLoading.value = false
        }
    }

    /**
     * Does nothing unless the current code is non-empty, mirroring the check behind canConfirm.
     */
    fun onConfirm() {
        if (isValidationCodeValid.value != true) {
            return
        }

        viewModelScope.launch(coroutineContext) {
            mutableLoading.value = true
            val result = try {
                when (val r = verifyUseCase.execute(accountId, requireNotNull(validationCode.value))) {
                    ModelPhoneVerificationResult.Success -> PhoneVerificationCodeAction.VerificationSucceeded
                    is ModelPhoneVerificationResult.RecoverableError -> PhoneVerificationCodeAction.VerificationFailed(r.errorMessage)
                    ModelPhoneVerificationResult.UnrecoverableError -> PhoneVerificationCodeAction.VerificationFailed(null)
                }
            } catch (e: Exception) {
                PhoneVerificationCodeAction.VerificationFailed(null)
            }
            // Loading is cleared before the result is posted, so observers reacting to the result
            // already see loading as false.
            mutableLoading.value = false
            mutableVerificationResult.value = Action(result)
        }
    }

    fun resendCode() {
        requestCode()
    }

    fun setValidationCode(value: String) {
        mutableValidationCode.value = value
    }

    /**
     * Wires both use cases to the same repository from Container and runs their coroutines on
     * Dispatchers.Main.
     */
    class Factory(
        private val accountId: String,
        private val phoneNumber: String,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val phoneVerificationRepository: PhoneVerificationRepository = Container.repositories.phoneVerificationRepository
            // The cast to T is unchecked; it holds only when modelClass is
            // PhoneVerificationCodeViewModel.
            return PhoneVerificationCodeViewModel(
                accountId,
                phoneNumber,
                RequestPhoneVerificationUseCase(phoneVerificationRepository),
                VerifyPhoneUseCase(phoneVerificationRepository),
                Dispatchers.Main,
                handle
            ) as T
        }
    }

    /**
     * The keys name the entries that keep the typed code and the last result in the
     * SavedStateHandle.
     */
    companion object {
        private const val SAVED_STATE_VALIDATION_CODE_KEY = "PhoneVerificationCodeViewModel_SAVED_STATE_VALIDATION_CODE_KEY"
        private const val SAVED_STATE_VERIFICATION_RESULT_KEY = "PhoneVerificationCodeViewModel_SAVED_STATE_VERIFICATION_RESULT_KEY"
    }
}
