/*
 * Shares root-screen events between fragments as LiveData of Action wrappers. Opening the
 * insertion tab, sign-out and ad loading go through one lazily created action stream, while tab
 * reselection goes to a separate stream per navigation tab. Ad loading runs in viewModelScope and
 * reports success or failure on the same action stream. All writes use setValue, so callers must
 * be on the main thread.
 */
package pt.soldatro.soldatro.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi

import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.soldatro.base.Action

@ExperimentalCoroutinesApi
@ExperimentalSerializationApi
@InternalSerializationApi
class RootFragmentSharedViewModel : ViewModel() {

    /**
     * Created on the first read of action or the first postAction; the default lazy mode
     * synchronizes that first creation.
     */
    private val actionLazy = lazy { MutableLiveData<Action<RootAction>>() }
    private val actionLiveData: MutableLiveData<Action<RootAction>>
        get() {
            return actionLazy.value
        }
    val action: LiveData<Action<RootAction>>
        get() {
            return actionLiveData
        }

    private fun postAction(action: RootAction) {
        // setValue delivers synchronously and must run on the main thread; requestOpenAd meets
        // this because viewModelScope dispatches on the main dispatcher.
        actionLiveData.value = Action(action)
    }

    fun openInsertionTab() {
        postAction(RootAction.OpenInsertionTab)
    }

    //NavigationTabsEvent
    private val _listOfAds = MutableLiveData<Action<*>>()
    private val listOfAds: LiveData<Action<*>> = _listOfAds
    fun getListOfAds() = listOfAds

    private val _favorites = MutableLiveData<Action<*>>()
    private val favorites: LiveData<Action<*>> = _favorites
    fun getFavorites() = favorites

    private val _solraNor = MutableLiveData<Action<*>>()
    private val solraNor: LiveData<Action<*>> = _solraNor
    fun getSolraNor() = solraNor

    private val _account = MutableLiveData<Action<*>>()
    private val account: LiveData<Action<*>> = _account
    fun getAccount() = account

    fun onSignedOut() {
        postAction(RootAction.SignedOut)
    }

    fun requestOpenAd(id: String) {
        viewModelScope.launch {
            try {
                // A result of any other type throws ClassCastException, which the catch below
                // turns into OpenAdFailed like any fetch error.
                val ad = Container.useCases.providePublicAd().execute(id) as AdDetailsApiModel
                postAction(RootAction.OpenAd(ad, null))
            } catch (error: Exception) {
                postAction(RootAction.OpenAdFailed)
            }
        }
    }

    fun reselectNavigationTab(tag: String) {
        // With the toggle off, or for a tag matching none of the four exact strings, nothing is
        // emitted.
        if (Container.featureToggles.isEnabled(FeatureKey.NavigationBehaviour)) {
            when (tag) {
                "ListOfAdsFragment_TAG" -> _listOfAds.value =
                    Action(NavigationBehaviorAction.ReselectNavigationBar)
                "AccountFragment_TAG" -> _account.value =
                    Action(NavigationBehaviorAction.ReselectNavigationBar)
                "FavoritesPagerFragment_TAG" -> _favorites.value =
                    Action(NavigationBehaviorAction.ReselectNavigationBar)
                "SolraNorFragment" -> _solraNor.value =
                    Action(NavigationBehaviorAction.ReselectNavigationBar)
            }
        }
    }

    //endregion NavigationTabsEvent
}
