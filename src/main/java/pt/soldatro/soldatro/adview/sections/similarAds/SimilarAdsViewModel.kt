/*
 * Drives the similar ads section: it builds the search for similar ads from the shown ad's data
 * and saves or removes favorites through the account's saved ads manager, reporting results as
 * one-off Action events on actions. Saving takes two steps: addFavorite stores a pending favorite
 * and, unless a test flag decides, asks the screen about notifications, after which
 * setNotificationEnabled and savePendingFavorite finish it. retryPendingAction reruns the step
 * named by the last posted event, e.g. after a login.
 */
package pt.soldatro.soldatro.adview.sections.similarAds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R

import account.data.AccountManager
import ads.model.AdViewCount
import app.dao.DaoManager
import app.flags.TestFlags
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import app.cache2.ServiceLocator

import pt.soldatro.core.models.AdType
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.models.submodels.SavedAd

class SimilarAdsViewModel(
        private val accountManager: AccountManager,
        private val daoManager: DaoManager
) : ViewModel() {
    private val actionLiveDataLazy = lazy { MutableLiveData<Action<AdViewSimilarAdsSectionAction>>() }
    /**
     * Ad id and list position waiting for the notification choice; cleared once the save request
     * is started.
     */
    private var pendingFavorite: AdViewCount? = null
    /**
     * Sent with the save request; set by setNotificationEnabled before savePendingFavorite runs.
     */
    private var notificationEnabled = false

    private val actionLiveData: MutableLiveData<Action<AdViewSimilarAdsSectionAction>> by actionLiveDataLazy
    private val savedAdsManager: SavedAdsManager? get() = accountManager.getSavedAdsManager()
    private val isLoggedIn: Boolean get() = accountManager.isLoggedIn()

    val actions: LiveData<Action<AdViewSimilarAdsSectionAction>>
        get() {
            return actionLiveData
        }

    fun buildSearchParameters(similarAdsUIModel: SimilarAdsUIModel): SearchParametersContainer {
        val container = SearchParametersContainer()
        container.category = daoManager.getCategoryRepository("insert_category_data").findByCode(similarAdsUIModel.categoryCode)

        val parameters = mutableMapOf<String, ParameterValue<*>>()
        // Only these ad details are used to search for similar ads
        for ((key, value) in similarAdsUIModel.adDetailParameters) {
            when (key) {
                "brand",
                "fuel",
                "regdate",
                "model",
                "color" -> parameters[key] = SingleParameterValue(value)
            }
        }

        // Regions are added after the details, so a region key equal to a detail key replaces it.
        for ((key, value) in similarAdsUIModel.regions) {
            parameters[key] = SingleParameterValue(value)
        }

        container.parameters = parameters
        return container
    }

    fun addFavorite(position: Int, ad: AdType) {
        // Ads without an id are ignored, with no event posted.
        val id = ad.adId ?: return

        if (!isLoggedIn) {
            // When not logged in, asks the screen to log in and keeps the ad and position so
            // retryPendingAction can call this again.
            postAction(AdViewSimilarAdsSectionAction.Login(LoginAction.AddFavorite(position, ad)))
            return
        }

        if (ad.isPendingReview || ad.isInactive) {
            postAction(AdViewSimilarAdsSectionAction.AdFavoriteError(R.string.message_error_cannot_save, 1))
            return
        }

        // AdViewCount here holds the list position in its count, which the success event later
        // sends as position.
        pendingFavorite = AdViewCount(id, position)
        // With the test flag forced, the notification choice comes from the flag and the save runs
        // at once instead of asking the screen.
        if (TestFlags.forceEnabled) {
            setNotificationEnabled(TestFlags.overrideEnabled)
            savePendingFavorite()
        } else {
            postAction(AdViewSimilarAdsSectionAction.RequestFavoriteNotification)
        }
    }

    fun savePendingFavorite() {
        val pending = pendingFavorite ?: return

        // If there is no saved ads manager, no request is made, yet the pending favorite is still
        // cleared below.
        savedAdsManager?.saveAd(pending.adId, notificationEnabled, object : OnNetworkResponseListener<SavedAdsApiModel>() {
            override fun onResponse(model: SavedAdsApiModel?) {
                if (model == null) {
                    return
                }

                val newAd = SavedAd(model.ad, model.comment, model.saved_ad_id)
                savedAdsManager?.prependAd(newAd)
                postAction(AdViewSimilarAdsSectionAction.AdFavoriteChanged(pending.adId, pending.count, R.string.message_ad_saved, 2))
            }

            override fun onErrorResponse(error: VolleyError?) {
                postAction(AdViewSimilarAdsSectionAction.AdFavoriteError(R.string.message_error_ad_not_saved, 1))
            }
        })
        // The listener keeps its own pending copy, so clearing here does not affect the response,
        // and a second call will not save again.
        pendingFavorite = null
    }

    fun retryPendingAction() {
        // Uses the last posted event to decide what to retry.
        val action = actionLiveData.value?.getContent()
        if (action is AdViewSimilarAdsSectionAction.RequestFavoriteNotification) {
            savePendingFavorite()
            return
        }

        // Any other event, or a Login while still logged out, leaves nothing to retry.
        if (action !is AdViewSimilarAdsSectionAction.Login) {
            return
        }
        if (!isLoggedIn) {
            return
        }

        val loginAction = action.loginAction
        if (loginAction is LoginAction.AddFavorite) {
            addFavorite(loginAction.position, loginAction.ad)
        }
    }

    fun removeFavorite(publicId: String, adId: String, position: Int) {
        savedAdsManager?.removeAd(publicId, object : OnNetworkResponseListener<SavedAdsApiModel>() {
            override fun onResponse(model: SavedAdsApiModel?) {
                postAction(AdViewSimilarAdsSectionAction.AdFavoriteChanged(adId, position, R.string.message_ad_unsaved, 2))
            }

            override fun onErrorResponse(error: VolleyError?) {
                postAction(AdViewSimilarAdsSectionAction.AdFavoriteError(R.string.message_error_ad_not_unsaved, 1))
            }
        })
    }

    fun setNotificationEnabled(enabled: Boolean) {
        this.notificationEnabled = enabled
    }

    private fun postAction(action: AdViewSimilarAdsSectionAction) {
        // postValue works from any thread; if several values are posted before the main thread
        // runs, only the last is delivered.
        actionLiveData.postValue(Action(action))
    }

    companion object

    class SimilarAdsViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts SimilarAdsViewModel or any of its supertypes, wiring it to the shared
            // account and DAO managers; other classes throw.
            if (modelClass.isAssignableFrom(SimilarAdsViewModel::class.java)) {
                return SimilarAdsViewModel(ServiceLocator.getAccountManager(), ServiceLocator.getDaoManager()) as T
            }

            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
