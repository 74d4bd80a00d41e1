/*
 * Keeps the email input and loading flag for resending an activation email, and turns a submit
 * into one-off events for the view. setEmail updates the email flow, and emailNotBlank is derived
 * from it. resendActivationEmail checks the address locally first. Only if it passes does it set
 * loading, run the use case on the given context, map the result code to an event and clear
 * loading.
 */
package pt.soldatro.soldatro.resendactivationemail

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pt.soldatro.common.extensions.getStateFlow
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.ResendActivationEmailUseCase
import pt.soldatro.core.models.ApiEvents
import pt.soldatro.legacy.utils.Utils
import kotlin.coroutines.CoroutineContext

class ResendActivationEmailViewModel(
    private val resendActivationEmailUseCase: ResendActivationEmailUseCase,
    private val coroutineContext: CoroutineContext,
    stateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Created from the saved-state handle under its own key, with an empty string as the starting
     * value.
     */
    private val emailState = stateHandle.getStateFlow(
        key = "SAVED_STATE_EMAIL",
        scope = viewModelScope,
        ""
    )

    val email = emailState.asStateFlow()

    // This doesn't need to maintain a replay buffer. It has to be a shared flow so that I can include an extra buffer
    // capacity, allowing events to be emitted in the event loop by using tryEmit.
    private val events =
        MutableSharedFlow<ResendActivationEmailAction>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Read-only to callers. Because of DROP_OLDEST, an event sent before the previous one is taken
     * replaces it instead of suspending or making tryEmit fail.
     */
    private val eventsFlow = events.asSharedFlow()

    private val loadingState = stateHandle.getStateFlow(key = "SAVED_STATE_LOADING", scope = viewModelScope, false)
    val loading = loadingState.asStateFlow()

    val emailNotBlank = combine(emailState) {
        it.joinToString("").isNotBlank()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun getEvents() = eventsFlow

    fun setEmail(email: String) {
        emailState.value = email
    }

    /**
     * Local checks collect every reason in fails. If any is found, only the failure event is sent,
     * and neither loading nor the use case runs.
     */
    fun resendActivationEmail() {
        val fails = mutableListOf<ResendActivationEmailFailReasons>()

        if (Utils.isValidEmail(emailState.value) == false) {
            fails.add(ResendActivationEmailFailReasons.InvalidEmail)
        }

        if (fails.isNotEmpty()) {
            events.tryEmit(ResendActivationEmailAction.VerificationFailed(fails))
            return
        }

        // Set before launching so the view shows progress for the whole call.
        loadingState.value = true

        // Runs on the injected context, which is Dispatchers.Main when built by Factory.
        viewModelScope.launch(coroutineContext) {
            val result = resendActivationEmailUseCase.execute(emailState.value)

            when (result.code) {
                ApiEvents.ResendActivationEmailSuccess -> {
                    events.emit(ResendActivationEmailAction.VerificationSucceeded)
                }
                ApiEvents.EmailAlreadyActive -> {
                    events.emit(ResendActivationEmailAction.VerificationFailed(listOf(
                        ResendActivationEmailFailReasons.EmailAlreadyActivated
                    )))
                }
                ApiEvents.NonexistentAccount -> {
                    events.emit(ResendActivationEmailAction.VerificationFailed(listOf(
                        ResendActivationEmailFailReasons.NonexistentAccount
                    )))
                }
                ApiEvents.UnrecoverableEvent -> {
                    events.emit(ResendActivationEmailAction.VerificationFailed(listOf(
                        ResendActivationEmailFailReasons.GenericApiError
                    )))
                }
                else -> Unit
            }

            // Reached for every code, including ones not matched above that emit nothing, so
            // loading is cleared even when no event is sent.
            loadingState.value = false
        }
    }

    companion object

    class Factory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(
            owner,
            null
        ) {
        /**
         * Ignores modelClass and builds this view model from the given handle, Container's use
         * case and Dispatchers.Main.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T = ResendActivationEmailViewModel(
            Container.useCases.provideResendActivationEmail(),
            Dispatchers.Main,
            handle
        ) as T
    }
}
