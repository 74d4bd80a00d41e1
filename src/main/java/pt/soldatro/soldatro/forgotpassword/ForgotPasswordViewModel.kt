/*
 * Holds the email for the password-recovery form and runs the recovery request on demand. The
 * email lives in a StateFlow built from the SavedStateHandle under a fixed key with an empty
 * default. recoverPassword reads that email, calls the use case on the injected context, maps the
 * result to a ForgotPasswordAction and emits it on actions. Callers should call setEmail before
 * recoverPassword, since the request uses whatever value is current. Factory wires in the
 * container's use case and Dispatchers.Main.
 */
package pt.soldatro.soldatro.forgotpassword

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pt.soldatro.common.extensions.getStateFlow
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.forgotpassword.ForgotPasswordUseCase
import pt.soldatro.core.backend.usecases.forgotpassword.models.ModelForgotPasswordResult

class ForgotPasswordViewModel(
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val coroutineContext: CoroutineContext,
    stateHandle: SavedStateHandle,
) : ViewModel() {

    private val mutableEmail: MutableStateFlow<String> = stateHandle.getStateFlow(
        SAVED_STATE_EMAIL,
        viewModelScope,
        ""
    )
    val email: StateFlow<String> = mutableEmail.asStateFlow()

    /**
     * There is no replay, so an action emitted while nothing collects is lost; the one-slot buffer
     * with DROP_OLDEST keeps emit from suspending on a slow collector and discards the older
     * pending action.
     */
    private val mutableActions = MutableSharedFlow<ForgotPasswordAction>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val actions: SharedFlow<ForgotPasswordAction> = mutableActions.asSharedFlow()

    fun setEmail(value: String) {
        mutableEmail.value = value
    }

    fun recoverPassword() {
        viewModelScope.launch(coroutineContext) {
            // Every call ends in exactly one emitted action, whether the use case returns or
            // throws.
            val action = try {
                when (val result = forgotPasswordUseCase.execute(email.value)) {
                    ModelForgotPasswordResult.Success ->
                        ForgotPasswordAction.VerificationSucceeded(true)

                    is ModelForgotPasswordResult.RecoverableError ->
                        ForgotPasswordAction.VerificationFailed(result.errorMessage)

                    // This case and a thrown exception both give a null message, so a collector
                    // cannot tell them apart.
                    ModelForgotPasswordResult.UnrecoverableError ->
                        ForgotPasswordAction.VerificationFailed(null)
                }
            } catch (e: Exception) {
                ForgotPasswordAction.VerificationFailed(null)
            }

            mutableActions.emit(action)
        }
    }

    companion object {

        private const val SAVED_STATE_EMAIL = "SAVED_STATE_EMAIL"
    }

    class Factory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The factory ignores key and modelClass and always builds this view model, so the
            // cast holds only when it is asked for ForgotPasswordViewModel.
            @Suppress("UNCHECKED_CAST")
            return ForgotPasswordViewModel(
                forgotPasswordUseCase = Container.useCases.provideForgotPassword(),
                coroutineContext = Dispatchers.Main,
                stateHandle = handle,
            ) as T
        }
    }
}
