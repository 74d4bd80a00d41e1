/*
 * Keeps sign-in form state and drives the login request. Email, password and the loading flag live
 * in flows backed by SavedStateHandle, so they are restored with saved state. One-shot UI events
 * go out through actionFlow. onLoginClick checks the fields locally and emits a failure without
 * calling the backend when they are invalid. Otherwise it runs the use case in the given coroutine
 * context and maps the result to a single action.
 */
package pt.soldatro.soldatro.signin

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
import pt.soldatro.core.backend.usecases.signin.SignInUseCase
import pt.soldatro.core.backend.usecases.signin.models.ModelSignInResult
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.bus.messages.EventBuilder
import pt.soldatro.legacy.tracking.EventType
import pt.soldatro.legacy.utils.Utils

class SignInViewModel(
    private val signInUseCase: SignInUseCase,
    private val coroutineContext: CoroutineContext,
    stateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Supplies the sign-in use case from Container and the Main dispatcher. The unchecked cast
     * assumes only SignInViewModel is ever requested from this factory.
     */
    class Factory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            @Suppress("UNCHECKED_CAST")
            return SignInViewModel(
                signInUseCase = Container.useCases.provideSignIn(),
                coroutineContext = Dispatchers.Main,
                stateHandle = handle
            ) as T
        }
    }

    private val _emailStateFlow =
        stateHandle.getStateFlow(SAVED_STATE_EMAIL, viewModelScope, "")
    val emailFlow = _emailStateFlow.asStateFlow()

    private val _passwordStateFlow =
        stateHandle.getStateFlow(SAVED_STATE_PASSWORD, viewModelScope, "")
    val passwordFlow = _passwordStateFlow.asStateFlow()

    /**
     * No replay and one extra buffer slot with DROP_OLDEST, so tryEmit never suspends. Events
     * emitted while nothing collects are lost, and a slow collector sees only the newest pending
     * one.
     */
    private var _actionFlow: MutableSharedFlow<SignInAction> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val actionFlow = _actionFlow.asSharedFlow()

    private var _loadingFlow = stateHandle.getStateFlow(SAVED_STATE_LOADING, viewModelScope, false)
    val loadingFlow = _loadingFlow.asStateFlow()

    /**
     * Trimming here means validation and the request both see the email without surrounding
     * spaces.
     */
    fun setEmail(email: String) {
        _emailStateFlow.value = email.trim()
    }

    fun onForgotPasswordClick() {
        ServiceLocator.getMessageBus().post(EventBuilder().setEventType(EventType.CLICK_FORGOT_PASSWORD).build())
        _actionFlow.tryEmit(SignInAction.ForgotPasswordClicked("FORGOT_PASSWORD_FRAGMENT_TAG"))
    }

    /**
     * Checks collect every problem before reporting. For example, empty email and empty password
     * give [EmptyEmail, EmptyPassword]. The format check is skipped when the email is empty, so
     * InvalidEmail never appears alongside EmptyEmail.
     */
    fun onLoginClick() {

        val errors = ArrayList<SignInFailReasons>()
        if (emailFlow.value.isEmpty()) errors.add(SignInFailReasons.EmptyEmail)
        if (passwordFlow.value.isEmpty()) errors.add(SignInFailReasons.EmptyPassword)

        if (!errors.contains(SignInFailReasons.EmptyEmail) && !Utils.isValidEmail(emailFlow.value))
            errors.add(SignInFailReasons.InvalidEmail)
        if (errors.isNotEmpty()) {
            _actionFlow.tryEmit(SignInAction.VerificationFailed(errors))
            return
        }

        ServiceLocator.getMessageBus().post(EventBuilder().setEventType(EventType.CLICK_LOG_IN).build())

        // Loading is set before the request and cleared only after the resulting action has been
        // emitted.
        viewModelScope.launch(coroutineContext) {
            _loadingFlow.value = true
            val signInAction: SignInAction = try {
                when (val result = signInUseCase.execute(
                    email = emailFlow.value.trim(),
                    password = passwordFlow.value
                )) {
                    ModelSignInResult.Success -> SignInAction.VerificationSucceeded(true)
                    is ModelSignInResult.RecoverableError -> when (result.errorMessage) {
                        "LOGIN_FAILED" -> SignInAction.VerificationFailed(listOf(SignInFailReasons.LoginFailed))
                        "EMAIL_NOT_VERIFIED" -> SignInAction.VerificationFailed(listOf(SignInFailReasons.EmailNotVerified))
                        else -> SignInAction.VerificationFailed(listOf(SignInFailReasons.GenericApiError))
                    }
                    ModelSignInResult.UnrecoverableError -> SignInAction.VerificationFailed(
                        listOf(
                            SignInFailReasons.GenericApiError
                        )
                    )
                }
            }catch (ex: Exception){
                // An exception thrown by the use case becomes GenericApiError, so an action is
                // still emitted and loading is still cleared.
                SignInAction.VerificationFailed(listOf(SignInFailReasons.GenericApiError))
            }
            _actionFlow.emit(signInAction)
            _loadingFlow.value = false
        }
    }

    fun setPassword(password: String) {
        _passwordStateFlow.value = password
    }

    fun onResendEmailClick() {
        _actionFlow.tryEmit(SignInAction.ResendEmailClicked)
    }

    /**
     * Keys under which the form and loading state are stored in the SavedStateHandle.
     */
    companion object {
        private const val SAVED_STATE_EMAIL = "SAVED_STATE_EMAIL"
        private const val SAVED_STATE_PASSWORD = "SAVED_STATE_PASSWORD"
        private const val SAVED_STATE_LOADING = "SAVED_STATE_LOADING"
    }

}
