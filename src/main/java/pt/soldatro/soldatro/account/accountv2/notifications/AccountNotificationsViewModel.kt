/*
 * Backs a notification-preferences screen. It reads the stored account from AccountManager and
 * keeps an editable ModelAccount copy whose notification list is toggled locally, then sends that
 * copy through UpdateAccountUseCase. Results reach the UI as AccountNotificationsAction values on
 * a SharedFlow. loadAccount has to run first, because toggleNotification and updateAccount only
 * act on the cached copy. After a successful update the credentials are refreshed, and the cache
 * is cleared and rebuilt by calling loadAccount again.
 */
package pt.soldatro.soldatro.account.accountv2.notifications

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.account.UpdateAccountUseCase
import pt.soldatro.core.models.ModelAccount
import pt.soldatro.core.models.UserNotificationType
import pt.soldatro.global.core.container.CoreContainer
import pt.soldatro.global.core.eventmanager.GlobalNavigationEvent
import pt.soldatro.global.core.eventmanager.GlobalNavigationEventsManager
import pt.soldatro.global.core.expectations.ViewModel
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager

class AccountNotificationsViewModel(
    private var updateAccountUseCase: UpdateAccountUseCase,
    private val accountManager: AccountManager,
    private val globalNavigationEventsManager: GlobalNavigationEventsManager
) : ViewModel() {

    /**
     * Working copy that toggles edit and updateAccount sends. It is null until loadAccount builds
     * it and is set back to null after each update callback, so the next load rebuilds it from the
     * manager's account.
     */
    private var account: ModelAccount? = null

    private var accountFetched = false

    /**
     * With replay = 1 a collector that subscribes late still receives the newest action, but only
     * that one, so an earlier Loading is no longer replayed once DataLoaded or a failure follows.
     */
    private val mutableActions = MutableSharedFlow<AccountNotificationsAction>(replay = 1)
    val actions : SharedFlow<AccountNotificationsAction> = mutableActions

    /**
     * Emission runs in a coroutine on viewModelScope, so plain functions and backend callbacks can
     * publish actions. The emit may suspend there without blocking the caller.
     */
    private fun performAction(action: AccountNotificationsAction) {
        viewModelScope.launch {
            mutableActions.emit(action)
        }
    }

    fun loadAccount() {
        // The account's notifications field is a comma-separated string. Each piece goes through
        // UserNotificationType.fromValue, and mapNotNull drops pieces it returns null for, so
        // unknown entries never reach the UI.
        accountManager.getAccount()?.let { accountResponse ->
            if(account != null) {
                // An existing cached copy is left untouched, so toggles not yet saved survive a
                // reload. The UI still receives the list parsed from the manager's stored account.
                performAction(
                    AccountNotificationsAction.DataLoaded(
                        notifications = accountResponse.notifications.split(",").mapNotNull { UserNotificationType.fromValue(it) },
                    )
                )
            } else {
                // Null flags from the response default to false, and a null name or phone defaults
                // to an empty string.
                account = accountResponse.let {
                    ModelAccount(
                        it.profileImage,
                        it.professional ?: false,
                        it.email,
                        it.name ?: "",
                        it.phone ?: "",
                        it.phoneVerified ?: false,
                        it.phoneHidden ?: false,
                        it.identifier_number,
                        it.ami,
                        it.region?.zipCode?.code,
                        null,
                        null,
                        it.deletionInProgress,
                        it.takeoutInProgress,
                        it.notifications.split(",").mapNotNull { UserNotificationType.fromValue(it) }
                    )
                }

                performAction(
                    AccountNotificationsAction.DataLoaded(
                        notifications = accountResponse.notifications.split(",").mapNotNull { UserNotificationType.fromValue(it) },
                    )
                )
            }
        } ?: run {
            // A missing account in the manager is reported as Failed instead of leaving the screen
            // without data.
            performAction(
                AccountNotificationsAction.Failed(
                    error = UnknownError("Account not found")
                )
            )
        }
    }

    fun openSavedFavoriteSearches() {
        globalNavigationEventsManager.sendEvent(GlobalNavigationEvent.SavedFavoriteSearches)
    }

    fun toggleNotification(notification: UserNotificationType) {
        // Adds the type if absent and removes it if present. While account is null the result is
        // discarded, because setNotifications is never applied.
        val notifications = account?.notifications?.toMutableList() ?: mutableListOf<UserNotificationType>()
        if (!notifications.contains(notification)) {
            notifications.add(notification)
        } else {
            notifications.remove(notification)
        }
        account = account?.setNotifications(notifications)
    }

    fun updateAccount() {
        // If the stored account, its cleanId or the cached copy is null, nothing is sent and no
        // action is emitted.
        accountManager.getAccount()?.let { accountResponse ->
            accountResponse.cleanId?.let { id ->
                account?.let { account ->
                    performAction(AccountNotificationsAction.Loading)
                    updateAccountUseCase.updateAccountWithCallback(id, account, null) { result ->
                        if(result.isSuccess) {
                            val response = result.getOrThrow()
                            val accessToken = response.accessToken
                            val tokenType = response.tokenType
                            // The update response carries a new access token, which is stored
                            // together with the password from the cached copy. Both listener
                            // outcomes clear the cache and reload, so the screen ends up showing
                            // whatever the manager then holds.
                            accountManager.updateCredentials(id, accessToken, tokenType, account.password, object: AccountManager.AccountFetchedListener {
                                override fun onAccountFetchFailed(accountManager: AccountManager?) {
                                    accountFetched = true
                                    this@AccountNotificationsViewModel.account = null
                                    loadAccount()
                                }
                                override fun onAccountFetched(accountManager: AccountManager?) {
                                    accountFetched = true
                                    this@AccountNotificationsViewModel.account = null
                                    loadAccount()
                                }
                            })
                        }

                        // A failed update emits only a fixed user-facing message, and the cached
                        // copy keeps the user's toggles so they can retry.
                        if(result.isFailure) {
                            performAction(
                                AccountNotificationsAction.APIValidationFailed(
                                    message = "Não foi possível atualizar o seu perfil. Tente novamente."
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    companion object

    @ExperimentalCoroutinesApi
    class Factory() : ViewModelProvider.Factory {
        override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
            // The account manager is looked up on every create call, and the `!!` below throws if
            // the locator returns null.
            val accountManager = ServiceLocator.getAccountManager()
            // Only AccountNotificationsViewModel or one of its supertypes is accepted, which makes
            // the unchecked cast to T hold.
            if (modelClass.isAssignableFrom(AccountNotificationsViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return AccountNotificationsViewModel(
                    updateAccountUseCase = Container.useCases.provideUpdateAccount(),
                    accountManager = accountManager!!,
                    globalNavigationEventsManager = CoreContainer.getInstance().globalNavigationEventsManager
                ) as T
            }
            // Any other requested class ends here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
