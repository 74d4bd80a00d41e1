/*
 * Turns ad and saved-search ids into FavoritesPagerAction events for a screen to collect. openAd
 * and openSavedSearch each launch a coroutine in viewModelScope, fetch data through the use cases
 * and emit a success or failure action into actionEvents. actionFlow holds those events back until
 * the account state is Loaded. Factory builds the view model from the Container, ServiceLocator
 * and CoreContainer singletons.
 */
package pt.soldatro.soldatro.favorites

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.GetPublicAdUseCase
import pt.soldatro.core.backend.usecases.account.GetSavedSearchUseCase
import pt.soldatro.core.backend.usecases.brineDex.GetBrineDexResult
import pt.soldatro.core.backend.usecases.brineDex.GetBrineDexUseCase
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.global.core.container.CoreContainer
import pt.soldatro.global.core.eventmanager.GlobalNavigationEventsManager
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.models.AccountState

@ExperimentalCoroutinesApi
class FavoritesPagerViewModel(
    private val getPublicAdUseCase: GetPublicAdUseCase,
    private val getSavedSearchUseCase: GetSavedSearchUseCase,
    private val getBrineDexUseCase: GetBrineDexUseCase,
    private val accountManager: AccountManager,
    val globalNavigationEventsManager: GlobalNavigationEventsManager,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Lives as long as the view model, so one fetch's result stays visible to later openAd calls.
     */
    private var brineDex: ModelBrineDex? = null

    /**
     * Eager sharing subscribes to the account manager as soon as the view model exists. The replay
     * of one hands combine the current state at once. distinctUntilChanged stops an identical
     * state from making combine send the last action again.
     */
    private val accountStateFlow = accountManager.accountState.asFlow().shareIn(viewModelScope, SharingStarted.Eagerly, 1).distinctUntilChanged()

    /**
     * This flow has no replay or buffer, so an action emitted while nobody collects actionFlow is
     * lost. While it is collected, combine keeps the latest action. For example, if action 0
     * arrives while the state is not Loaded, it maps to null and is dropped. A later Loaded state
     * then pairs with it, and it is delivered.
     */
    private val actionEvents = MutableSharedFlow<FavoritesPagerAction>()

    // Actions are only forwarded while the account state is loaded; the index keeps a repeated
    // action apart from the last one, which combine sends again when the account state changes
    val actionFlow =  actionEvents.withIndex().combine(accountStateFlow) { action, accountState ->
        if (accountState is AccountState.Loaded) action else null
    }.filterNotNull().distinctUntilChanged().map { it.value }

    /**
     * Emits OpenAd with the fetched ad, or OpenAdFailed if fetching the ad throws.
     */
    fun openAd(id: String) {
        viewModelScope.launch {
            try {
                val ad = getPublicAdUseCase.execute(id)
                // Credit info is optional: a failed fetch must not stop the ad from opening.
                runCatching { getCreditInfo() }
                // brineDex is whatever getCreditInfo last cached, so it may be null.
                actionEvents.emit(FavoritesPagerAction.OpenAd(ad, brineDex))
            } catch (e: Exception) {
                actionEvents.emit(FavoritesPagerAction.OpenAdFailed)
                Container.logger.logException(e, mapOf(Pair("[PushNotifications]", "Failed opening Ad")))
            }
        }
    }

    fun openSavedSearch(id: String) {
        viewModelScope.launch {
            val accountId = accountManager.accountId
            // Without an account id nothing is emitted, not even OpenSavedSearchFailed. Only the
            // session and account null flags are logged.
            if (accountId == null) {
                Container.logger.logException(Throwable("[PushNotifications] AccountId is null opening the SavedSearch"), mapOf(
                    Pair("[Session is not null]", (accountManager.session != null).toString()),
                    Pair("[Account is not null]", (accountManager.account != null).toString()),
                ))
                return@launch
            }
            try {
                val savedSearch = getSavedSearchUseCase.getSavedSearch(accountId, id)
                actionEvents.emit(FavoritesPagerAction.OpenSavedSearch(savedSearch))
            } catch (e: Exception) {
                actionEvents.emit(FavoritesPagerAction.OpenSavedSearchFailed)
                Container.logger.logException(e, mapOf(Pair("[PushNotifications]", "Failed opening SavedSearch")))
            }
        }
    }

    /**
     * Both error results clear brineDex to null. An exception leaves the previous value in place,
     * and openAd's runCatching swallows it.
     */
    private suspend fun getCreditInfo() {
        coroutineScope {
            brineDex = when (val result = getBrineDexUseCase.getBrineDex("2021")) {
                is GetBrineDexResult.Success -> result.simulator

                is GetBrineDexResult.RecoverableError -> null
                GetBrineDexResult.UnrecoverableError -> null
            }
        }
    }

    /**
     * The null default args mean only the SavedStateHandle comes from the owner. Everything else
     * comes from shared singletons.
     */
    class Factory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {

        /**
         * The cast is unchecked because create returns a FavoritesPagerViewModel whatever key or
         * modelClass is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return FavoritesPagerViewModel(
                Container.useCases.getPublicAdUseCase(),
                Container.useCases.getSavedSearchUseCase(),
                Container.useCases.getBrineDexUseCase(),
                ServiceLocator.getAccountManager(),
                CoreContainer.getInstance().globalNavigationEventsManager,
                handle
            ) as T
        }
    }
}
