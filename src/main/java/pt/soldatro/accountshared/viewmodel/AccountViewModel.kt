/*
 * Turns session changes into account-info requests, and account-info updates into
 * AccountDataLoaded events on a replaying shared flow. Init starts two coroutines. One asks for
 * fresh account info whenever the session flow emits. The other maps each account-info value, null
 * included, into an event tagged with the current environment. The public handlers emit a login
 * request, re-request data after login, or delete account info and then emit the logout event.
 */
package pt.soldatro.accountshared.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountshared.models.toAccountUIModel
import pt.soldatro.accountshared.usecases.DeleteAccountInfoUseCase
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.accountshared.usecases.RequestAccountInfoUseCase
import pt.soldatro.authenticationprivate.usecases.session.DeleteSessionUseCase
import pt.soldatro.authenticationprivate.usecases.session.GetSessionUseCase
import pt.soldatro.configuration.usecases.GetAppEnvironmentUseCase
import pt.soldatro.global.core.expectations.ViewModel
import pt.soldatro.global.core.models.AppEnvironment

class AccountViewModel(
    private val requestAccountInfoUseCase: RequestAccountInfoUseCase,
    private val getAccountInfoUseCase: GetAccountInfoUseCase,
    private val deleteAccountInfoUseCase: DeleteAccountInfoUseCase,

    private val deleteSessionUseCase: DeleteSessionUseCase,
    private val getAppEnvironmentUseCase: GetAppEnvironmentUseCase,
    private val getSessionUseCase: GetSessionUseCase
): ViewModel() {

    /**
     * With replay = 1, the most recent action is kept, so a collector that subscribes late still
     * gets it, such as data loaded before the screen started collecting.
     */
    private val mutableActions = MutableSharedFlow<AccountAction>(replay = 1)
    private val actions: SharedFlow<AccountAction> = mutableActions

    init {
        viewModelScope.launch {
            // collectLatest cancels the previous block when a new session arrives, but
            // getAccountData launches its own coroutine, so an earlier request is not cancelled.
            getSessionUseCase.session.collectLatest {
                getAccountData()
            }
        }
        viewModelScope.launch {
            getAccountInfoUseCase.getAccountInfo().collectLatest { response ->
                val environment: AppEnvironment =
                    getAppEnvironmentUseCase.getAppEnvironment().value
                if (response != null) {
                    val account = response.toAccountUIModel()
                    mutableActions.emit(
                        AccountAction.AccountDataLoaded(
                            account = account,
                            env = environment.value
                        )
                    )
                } else {
                    // A null value still produces an event, with a null account, rather than being
                    // skipped.
                    mutableActions.emit(
                        AccountAction.AccountDataLoaded(
                            account = null,
                            env = environment.value
                        )
                    )
                }
            }
        }
    }

    fun onLogin() {
        viewModelScope.launch {
            mutableActions.emit(AccountAction.LoginRequest)
        }
    }

    fun onLoginSucceeded() {
        viewModelScope.launch {
            // refresh account data
            requestAccountInfoUseCase.requestAccountInfo()
        }
    }

    fun onLogout() {
        viewModelScope.launch {
            // The user id is read before deleting, so LogoutSuccess carries the removed account's
            // id, or an empty string when there was none.
            val accountInfo = getAccountInfoUseCase.getAccountInfo().value?.userID ?: ""
            deleteAccountInfoUseCase.deleteAccountInfo()

            mutableActions.emit(AccountAction.LogoutSuccess(accountInfo))
        }
    }

    /**
     * The request is launched and not awaited, so callers return at once.
     */
    private fun getAccountData() {
        viewModelScope.launch {
            requestAccountInfoUseCase.requestAccountInfo()
        }
    }

    @ExperimentalSerializationApi
    object Factory
}
