/*
 * Keeps the sign-in form's email and password as state flows that the UI sets, and turns a submit
 * into one-shot actions on actionFlow. submitSignIn first checks the inputs locally and fails at
 * once if any check fails. Otherwise it launches a coroutine that holds loadingFlow at true while
 * the sign-in use case runs. A success fetches account details before emitting, and any error
 * becomes a failure action with reasons. Factory builds the use cases from repositories held by
 * the container singletons.
 */
package pt.soldatro.authenticationshared.viewmodel

import androidx.lifecycle.viewModelScope
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import pt.soldatro.accountprivate.AccountPrivateContainer
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.accountshared.usecases.RequestAccountInfoUseCase
import pt.soldatro.authenticationprivate.AuthenticationPrivateContainer
import pt.soldatro.authenticationprivate.models.ModelSignInResult
import pt.soldatro.authenticationprivate.repositories.AuthRepositoryImpl
import pt.soldatro.authenticationprivate.services.AuthApiService
import pt.soldatro.authenticationprivate.usecases.SignInUseCase
import pt.soldatro.configuration.ConfigurationContainer
import pt.soldatro.global.core.expectations.SavedStateViewModelFactory
import pt.soldatro.global.core.expectations.ViewModel
import pt.soldatro.global.core.expectations.extensions.isValidEmail

open class SignInViewModel(
    private val signInUseCase: SignInUseCase,
    private val requestAccountInfoUseCase: RequestAccountInfoUseCase,
    private val getAccountInfoUseCase: GetAccountInfoUseCase

) : ViewModel() {
    /**
     * Holds the last value given to setEmail; submitSignIn reads it for both validation and the
     * request.
     */
    private val _emailFlow = MutableStateFlow("")
    val emailFlow: StateFlow<String> = _emailFlow.asStateFlow()

    private val _passwordFlow = MutableStateFlow("")
    val passwordFlow: StateFlow<String> = _passwordFlow.asStateFlow()

    /**
     * With no replay, an action emitted while nothing collects is not delivered later. The
     * one-slot buffer with DROP_OLDEST lets tryEmit always succeed: if a collector has not yet
     * taken an action, that action is replaced by the newer one.
     */
    private val _actionFlow = MutableSharedFlow<SignInAction>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val actionFlow: SharedFlow<SignInAction> = _actionFlow.asSharedFlow()

    /**
     * True only while the launched sign-in coroutine is running, from before the use case call
     * until the finally block.
     */
    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow.asStateFlow()

    fun setEmail(email: String) {
        _emailFlow.value = email
    }

    fun setPassword(password: String) {
        _passwordFlow.value = password
    }

    /**
     * The checks run independently, so one submit can report several reasons. For example, an
     * empty email and an empty password add at least EmptyEmail and EmptyPassword.
     */
    fun submitSignIn() {
        val errors = mutableListOf<SignInFailReasons>()

        if (_emailFlow.value.isEmpty()) errors.add(SignInFailReasons.EmptyEmail)
        if (_passwordFlow.value.isEmpty()) errors.add(SignInFailReasons.EmptyPassword)
        if (!_emailFlow.value.isValidEmail()) errors.add(SignInFailReasons.InvalidEmail)

        if (errors.isNotEmpty()) {
            // tryEmit is used because this code runs outside a coroutine; the buffer lets it emit
            // without suspending.
            _actionFlow.tryEmit(SignInAction.VerificationFailed(errors))
            return
        }

        // The credentials are read again inside the coroutine instead of being captured during
        // validation.
        viewModelScope.launch {
            try {
                // This is set inside try so that the finally block resets it on every outcome.
                _loadingFlow.value = true

                val result = signInUseCase.signIn(
                    email = emailFlow.value,
                    password = passwordFlow.value
                )

                when (result) {
                    ModelSignInResult.Success -> {
                        // Account info is requested first, and then the account flow's current
                        // value is read. If that value is null, the success action carries a null
                        // userName and a null userId.
                        requestAccountInfoUseCase.requestAccountInfo()
                        val account: ModelAccount? = getAccountInfoUseCase.getAccountInfo().value

                        _actionFlow.emit(
                            SignInAction.VerificationSucceeded(
                                success = true,
                                userName = account?.name,
                                userId = account?.userID
                            )
                        )
                    }

                    is ModelSignInResult.RecoverableError -> {
                        // Only these two server messages get specific reasons. Any other message
                        // maps to GenericApiError.
                        val failureReason = when (result.errorMessage) {
                            "EMAIL_NOT_VERIFIED" -> SignInFailReasons.EmailNotVerified
                            "LOGIN_FAILED" -> SignInFailReasons.LoginFailed
                            else -> SignInFailReasons.GenericApiError
                        }

                        _actionFlow.emit(
                            SignInAction.VerificationFailed(
                                reasons = listOf(failureReason)
                            )
                        )
                    }

                    ModelSignInResult.UnrecoverableError -> {
                        _actionFlow.emit(
                            SignInAction.VerificationFailed(
                                reasons = listOf(SignInFailReasons.GenericApiError)
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // An exception thrown by any of the use cases ends up here and is reported the
                // same way as an unrecoverable error.
                _actionFlow.emit(
                    SignInAction.VerificationFailed(
                        reasons = listOf(SignInFailReasons.GenericApiError)
                    )
                )
            } finally {
                // Runs after every outcome, including the catch branch, so the loading indicator
                // always clears.
                _loadingFlow.value = false
            }
        }
    }

    companion object

    /**
     * Each create call builds new service, repository and use case objects around the given
     * HttpClient. The session, configuration, feature toggle and account repositories come from
     * the container singletons' getInstance.
     */
    object Factory {
        fun create(ktor: HttpClient) : SignInViewModel {
            return SignInViewModel(
                SignInUseCase(
                    AuthRepositoryImpl(
                        AuthApiService(
                            ktor,
                            configurationService = ConfigurationContainer
                                .getInstance()
                                .configurationService
                        ),
                        ConfigurationContainer
                            .getInstance().featureTogglesRepository
                    ),
                    AuthenticationPrivateContainer
                        .getInstance().sessionRepository
                ),
                RequestAccountInfoUseCase(
                    accountRepository = AccountPrivateContainer
                        .getInstance().accountRepository
                ),
                GetAccountInfoUseCase(
                    repository = AccountPrivateContainer
                        .getInstance().accountRepository
                )
            )
        }

        /**
         * Returns a fresh factory built without arguments, so it does not use the graph that
         * create wires.
         */
        fun savedStateViewModelFactory(): SavedStateViewModelFactory {
            return SavedStateViewModelFactory()
        }
    }
}
