/*
 * Loads a public ad or a saved search by id in viewModelScope and turns each result or failure
 * into an AdDetailsState. Both loaders emit into one event stream, and state holds each event
 * until the account state is Loaded before passing it on. The credit simulation is kept in a field
 * across ad loads, so only a load that finds it missing asks the simulation use case again. Each
 * failure is sent to the error reporter with a push-notification tag.
 */
package addetails

import account.data.AccountManager
import app.usecase.GetAdDetailsUseCase
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.services2.AppServices
import app.dorberex.BrineDexUseCase
import app.dorberex.CreditSimulationResult
import app.flags.FeatureToggle
import kotlinx.coroutines.rx2.asFlow
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.cache2.ServiceLocator
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.legacy.models.AccountState
import app.account.GetSavedSearch

class AdDetailsViewModel(
    private val getPublicAdUseCase: GetAdDetailsUseCase,
    private val getSavedSearchUseCase: GetSavedSearch,
    private val getBrineDexUseCase: BrineDexUseCase,
    private val accountManager: AccountManager,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Shared from the view model's start, so it keeps the last state for the screen that collects
     * later (the account is loaded before a push tap opens the tab).
     */
    private val accountState: Flow<AccountState> = accountManager.accountState.asFlow().shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1).distinctUntilChanged()

    /**
     * With no replay, an event emitted while nothing collects state is dropped.
     */
    private val events = MutableSharedFlow<AdDetailsState>()

    // Each event is passed on once the account is loaded; a new account value sends none again
    val state: Flow<AdDetailsState> = events.transform { event ->
            accountState.first { it is AccountState.Loaded }
            emit(event)
        }

    /**
     * Cached simulation; it stays null while the feature is off or while every attempt so far has
     * not succeeded, so each later loadAd tries again.
     */
    private var brineDex: ModelBrineDex? = null

    fun loadAd(id: String) {
        viewModelScope.launch {
            // The simulation and the ad fetch share this one catch, so an exception thrown by the
            // simulation also ends in AdFailed rather than an ad without a simulation.
            try {
                // The credit simulation is loaded once, before the first ad, as RootViewModel.openAd
                // loads it; Empty or Failure leaves it null.
                if (brineDex == null && AppServices.features.isEnabled(FeatureToggle.CreditSimulation)) {
                    brineDex = (getBrineDexUseCase.simulate("2021") as? CreditSimulationResult.Success)?.res
                }
                val ad = getPublicAdUseCase(id)
                events.emit(AdDetailsState.Loaded(ad, brineDex))
            } catch (e: Exception) {
                // The state is emitted first, so the screen gets AdFailed before the error is
                // logged.
                events.emit(AdDetailsState.AdFailed)
                AppServices.errorReporter.logErrorWithExtras(e, mapOf("[PushNotifications]" to "Failed opening Ad"))
            }
        }
    }

    fun loadSavedSearch(id: String) {
        viewModelScope.launch {
            // Without an account id no saved search is requested; the log records whether a
            // session and an account exist, and the coroutine returns without emitting any state.
            val accountId = accountManager.accountId ?: run {
                AppServices.errorReporter.logErrorWithExtras(
                    Throwable("[PushNotifications] AccountId is null opening the SavedSearch"),
                    mapOf(
                        "[Session is not null]" to (accountManager.session != null).toString(),
                        "[Account is not null]" to (accountManager.account != null).toString(),
                    )
                )
                return@launch
            }
            try {
                // The search is looked up with both the account id and the pushed search id; any
                // exception here becomes SavedSearchFailed.
                val savedSearch = getSavedSearchUseCase.getSavedSearch(accountId, id)
                events.emit(AdDetailsState.SavedSearchLoaded(savedSearch))
            } catch (e: Exception) {
                events.emit(AdDetailsState.SavedSearchFailed)
                AppServices.errorReporter.logErrorWithExtras(e, mapOf("[PushNotifications]" to "Failed opening SavedSearch"))
            }
        }
    }

    /**
     * The suppression covers the cast of the built AdDetailsViewModel to T at the end of create.
     */
    @Suppress("UNCHECKED_CAST")
    class Factory(
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Builds the view model from AppServices use cases and the user session from
         * ServiceLocator, and passes on the SavedStateHandle this factory receives.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            AdDetailsViewModel(
                AppServices.useCases.menuTracker,
                AppServices.useCases.abTestTracker,
                AppServices.useCases.bonusTracker,
                ServiceLocator.getUserSession(),
                handle
            ) as T
    }
}
