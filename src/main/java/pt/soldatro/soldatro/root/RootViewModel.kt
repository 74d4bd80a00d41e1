/*
 * Turns root-screen events into one-shot Action values published on LiveData for the hosting
 * screen to observe. General events go through one lazily created action stream. Tab reselections
 * go to four separate streams, one per tab tag. openAd runs in viewModelScope and may first run a
 * credit simulation, depending on a feature toggle, before posting the ad to open or a failure.
 */
package pt.soldatro.soldatro.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flags.FeatureToggle
import app.dorberex.CreditSimulationResult
import app.services2.AppServices
import kotlinx.coroutines.launch
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.soldatro.base.Action

class RootViewModel : ViewModel() {

    /**
     * Built on first use, whether that is the first post or the first observer.
     */
    private val lazyActionLiveData by lazy { MutableLiveData<Action<RootAction>>() }
    private fun actionLiveData() = lazyActionLiveData

    private fun post(action: RootAction) {
        // Uses setValue rather than postValue, so callers must be on the main thread;
        // viewModelScope coroutines run there.
        actionLiveData().value = Action(action)
    }

    fun observeRootActions(): LiveData<Action<RootAction>> = actionLiveData()

    fun openAd(id: String) {
        viewModelScope.launch {
            try {
                // Success yields its res. Empty and Failure both become null, so the ad still
                // opens, just without simulation data.
                val creditSimulation: ModelBrineDex? =
                    if (AppServices.features.isEnabled(FeatureToggle.CreditSimulation)) {
                        val creditSimulationResult = AppServices.useCases.bonusTracker
                            .simulate("2021")
                        when(creditSimulationResult) {
                            is CreditSimulationResult.Success -> {
                                creditSimulationResult.res
                            }
                            is CreditSimulationResult.Empty -> {
                                null
                            }
                            is CreditSimulationResult.Failure -> {
                                null
                            }
                        }
                    }else {
                        null
                    }
                // menuTracker runs inside the try, so an exception there, or from simulate, ends
                // in OpenAdFailed instead of OpenAd.
                post(
                    RootAction.OpenAd(
                        ad = AppServices.useCases.menuTracker(id),
                        brineDex = creditSimulation
                    )
                )
            } catch (e: Exception) {
                post(RootAction.OpenAdFailed)
            }
        }
    }

    private val _adsListReselect = MutableLiveData<Action<NavigationBehaviorAction>>()
    val adsListReselect: LiveData<Action<NavigationBehaviorAction>> = _adsListReselect

    private val _favoritesReselect = MutableLiveData<Action<NavigationBehaviorAction>>()
    val favoritesReselect: LiveData<Action<NavigationBehaviorAction>> = _favoritesReselect

    private val _insertReselect = MutableLiveData<Action<NavigationBehaviorAction>>()
    val insertReselect: LiveData<Action<NavigationBehaviorAction>> = _insertReselect

    private val _accountReselect = MutableLiveData<Action<NavigationBehaviorAction>>()
    val accountReselect: LiveData<Action<NavigationBehaviorAction>> = _accountReselect

    fun onTabReselected(tag: String) {
        // With the NavigationBehaviour toggle off, reselecting a tab publishes nothing.
        if (AppServices.features.isEnabled(FeatureToggle.NavigationBehaviour)) {
            // Tags are matched exactly; a tag outside these four is ignored without error.
            when(tag){
                "ListOfAdsFragment_TAG" -> {
                    _adsListReselect.value = Action(NavigationBehaviorAction.ReselectNavigationBar)
                }
                "FavoritesPagerFragment_TAG" -> {
                    _favoritesReselect.value = Action(NavigationBehaviorAction.ReselectNavigationBar)
                }
                "SolraNorFragment" -> {
                    _insertReselect.value = Action(NavigationBehaviorAction.ReselectNavigationBar)
                }
                "AccountFragment_TAG" -> {
                    _accountReselect.value = Action(NavigationBehaviorAction.ReselectNavigationBar)
                }
            }
        }
    }

    fun signedOut() {
        post(RootAction.SignedOut)
    }

    fun openInsertionTab() {
        post(RootAction.OpenInsertionTab)
    }
}
