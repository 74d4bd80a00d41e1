/*
 * Holds the sign-up form's email, password, confirmation and terms flag as state flows keyed in
 * the saved state handle, and derives canSubmit from all four. signUp first checks the form
 * locally and reports any failures on eventsFlow without calling the backend. When the checks
 * pass, it raises loading, calls the sign-up use case in a coroutine on the injected context, maps
 * the response code to a SignUpState and then clears loading.
 */
package pt.soldatro.soldatro.signup

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import pt.soldatro.common.extensions.getStateFlow
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.SignUpUseCase
import pt.soldatro.core.models.ApiEvents
import pt.soldatro.legacy.utils.Utils

class SignUpViewModel(
    private val signUpUseCase: SignUpUseCase,
    private val coroutineContext: CoroutineContext,
    stateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Supplies Dispatchers.Main as the coroutine context, so the use case call in signUp is
     * launched on the main dispatcher, and casts the result to whatever ViewModel type was
     * requested.
     */
    class Factory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ) = SignUpViewModel(
            Container.useCases.provideSignUp(),
            Dispatchers.Main,
            handle
        ) as T
    }

    private val email = stateHandle.getStateFlow(SAVED_STATE_EMAIL, viewModelScope, "")
    val emailFlow = email.asStateFlow()

    private val password = stateHandle.getStateFlow(SAVED_STATE_PASSWORD, viewModelScope, "")
    val passwordFlow = password.asStateFlow()

    private val confirmPassword =
        stateHandle.getStateFlow(SAVED_STATE_CONFIRM_PASSWORD, viewModelScope, "")
    val confirmPasswordFlow = confirmPassword.asStateFlow()

    private var acceptTerms =
        stateHandle.getStateFlow(SAVED_STATE_ACCEPT_TERMS, viewModelScope, false)
    val acceptTermsFlow = acceptTerms.asStateFlow()

    /**
     * With no replay, events sent while nothing collects are lost. The one-slot buffer with
     * DROP_OLDEST lets tryEmit succeed for a slow collector by replacing the pending event.
     */
    private var events = MutableSharedFlow<SignUpState>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventsFlow = events.asSharedFlow()

    init {
        // No request survives a restore, so loading always starts cleared.
        stateHandle.set(SAVED_STATE_LOADING, false)
    }

    /**
     * Declared after the init block because Kotlin runs initializers in order, so this flow starts
     * from the false written there.
     */
    private var loading = stateHandle.getStateFlow(SAVED_STATE_LOADING, viewModelScope, false)
    val loadingFlow = loading.asStateFlow()

    /**
     * Only checks that fields are non-empty and terms are accepted; password match and email
     * format are checked in signUp. Eager sharing keeps the value current from creation, starting
     * at false.
     */
    val canSubmit: Flow<Boolean> = combine(
        email, password, confirmPassword, acceptTerms
    ) { email, password, confirmPassword, acceptTerms ->
        email.isNotEmpty() && password.isNotEmpty() && confirmPassword.isNotEmpty() && acceptTerms
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun toggleAcceptTerms() {
        acceptTerms.value = !acceptTerms.value
    }

    fun setConfirmPassword(password: String) {
        confirmPassword.value = password
    }

    fun setEmail(email: String) {
        this.email.value = email
    }

    fun setPassword(password: String) {
        this.password.value = password
    }

    /**
     * Both local checks always run, so password "a", confirmation "b" and an invalid email emit
     * Failed([DifferentPasswords, InvalidEmail]) and return before loading is set or a request is
     * made.
     */
    fun signUp() {
        val errors = mutableListOf<SignUpFailReasons>()
        if (this.password.value != this.confirmPassword.value) {
            errors += SignUpFailReasons.DifferentPasswords
        }
        if (!Utils.isValidEmail(this.email.value)) {
            errors += SignUpFailReasons.InvalidEmail
        }

        if (errors.isNotEmpty()) {
            events.tryEmit(SignUpState.Failed(errors))
            return
        }

        loading.tryEmit(true)

        viewModelScope.launch(coroutineContext) {
            val response = signUpUseCase.signUp(email.value, password.value)
            // Any other response code emits no event, but loading is still cleared below.
            when (response.code) {
                ApiEvents.RegisterSuccess -> events.emit(SignUpState.Success)
                ApiEvents.AlreadyRegistered -> events.emit(
                    SignUpState.Failed(listOf(SignUpFailReasons.AccountAlreadyRegistered))
                )
                ApiEvents.UnrecoverableEvent -> events.emit(
                    SignUpState.Failed(listOf(SignUpFailReasons.GenericApiError))
                )
                else -> {
                }
            }

            loading.tryEmit(false)
        }
    }

    /**
     * Keys under which each field is stored in the saved state handle.
     */
    companion object {
        private const val SAVED_STATE_EMAIL = "SAVED_STATE_EMAIL"
        private const val SAVED_STATE_PASSWORD = "SAVED_STATE_PASSWORD"
        private const val SAVED_STATE_CONFIRM_PASSWORD = "SAVED_STATE_CONFIRM_PASSWORD"
        private const val SAVED_STATE_ACCEPT_TERMS = "SAVED_STATE_ACCEPT_TERMS"
        private const val SAVED_STATE_LOADING = "SAVED_STATE_LOADING"
    }
}
