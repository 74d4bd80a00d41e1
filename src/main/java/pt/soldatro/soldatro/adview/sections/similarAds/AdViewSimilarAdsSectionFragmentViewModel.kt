/*
 * Builds the search container for the similar-ads query and saves or unsaves similar ads as
 * favourites, reporting results to the UI as one-shot Actions on the actions LiveData. Adding a
 * favourite first checks login, emitting a Login action if needed, and rejects ads pending review
 * or inactive. It then stores the ad in pendingFavorite and either submits at once, when the
 * feature flag is on, or emits RequestFavoriteNotification. In the latter case the UI answers with
 * setNotifyUser followed by resumePendingAction or submitPendingFavorite. pendingFavorite and
 * shouldNotifyUser carry state between these calls.
 */
package pt.soldatro.soldatro.adview.sections.similarAds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ModelSimilarAdsNotifyFavorite
import pt.soldatro.core.utils.Configuration
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import pt.soldatro.legacy.database.DaoManager
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.models.submodels.SavedAd

class AdViewSimilarAdsSectionFragmentViewModel(
    private val accountManager: AccountManager,
    private val daoManager: DaoManager
) : ViewModel() {
    /**
     * Passed to saveAd as the notify flag; set from the debug flag or from setNotifyUser.
     */
    private var shouldNotifyUser = false

    /**
     * Holds at most one ad; a later addFavorite overwrites it before the earlier one is submitted.
     */
    private var pendingFavorite: ModelSimilarAdsNotifyFavorite? = null

    private val actionLiveData by lazy { MutableLiveData<Action<AdViewSimilarAdsSectionAction>>() }

    val actions: LiveData<Action<AdViewSimilarAdsSectionAction>>
        get() = actionLiveData

    private fun emitAction(action: AdViewSimilarAdsSectionAction) {
        // Wrapping in Action lets resumePendingAction consume the content once, so an already
        // handled action is not replayed.
        actionLiveData.value = Action(action)
    }

    /**
     * Only brand, model, fuel, color and regdate are copied from the ad. With adParameters
     * {brand=A, price=B} and searchParameters {brand=C}, the result is {brand=C}, because
     * searchParameters are written last and win on shared keys.
     */
    fun buildSearchParameters(similarAdsUIModel: SimilarAdsUIModel) : SearchParametersContainer {
        val container = SearchParametersContainer()

        container.setCategory(
            daoManager
                .getCategoryDao()
                .getCategory(similarAdsUIModel.categoryId, "insert_category_data")
        )

        val parameters = mutableMapOf<String, SingleParameterValue>()

        similarAdsUIModel.adParameters.forEach {
            when(it.key) {
                "brand", "model", "fuel", "color", "regdate" -> parameters[it.key] = SingleParameterValue(it.value)
            }
        }

        similarAdsUIModel.searchParameters.forEach {
            parameters[it.key] = SingleParameterValue(it.value)
        }

        container.setParameters(parameters)

        return container
    }

    private val savedAdsManager: SavedAdsManager?
        get() = accountManager.getSavedAdsManager()

    private val isUserLoggedIn: Boolean
        get() = accountManager.isLoggedIn()

    fun addFavorite(position: Int, ad: AdType) {
        // Ads without an adId are ignored and emit nothing.
        val adId = ad.adId ?: return

        if (!isUserLoggedIn) {
            emitAction(AdViewSimilarAdsSectionAction.Login(LoginAction.AddFavorite(position, ad)))
            return
        }

        if (ad.isPendingReview || ad.isInactive) {
            emitAction(AdViewSimilarAdsSectionAction.AdFavoriteError(R.string.message_error_cannot_save, 1))
            return
        }

        pendingFavorite = ModelSimilarAdsNotifyFavorite(adId, position)

        when {
            Configuration.getFeatureEnabled() -> {
                // The user is not prompted here; the notify choice comes straight from the debug
                // flag.
                shouldNotifyUser = Configuration.getDebugEnabled()
                submitPendingFavorite()
            }
            else -> emitAction(AdViewSimilarAdsSectionAction.RequestFavoriteNotification)
        }
    }

    fun resumePendingAction() {
        // Reads and consumes the latest action. A Login action replays addFavorite with its stored
        // position and ad, but only if the user is now logged in. RequestFavoriteNotification
        // submits with whatever setNotifyUser last stored. Already consumed actions yield null and
        // do nothing.
        when (val action = actions.value?.consumeContent()) {
            is AdViewSimilarAdsSectionAction.Login -> if (isUserLoggedIn) when (action.action) {
                is LoginAction.AddFavorite -> addFavorite(action.action.position, action.action.ad)
            }
            is AdViewSimilarAdsSectionAction.RequestFavoriteNotification -> submitPendingFavorite()
        }
    }

    fun removeFavorite(publicId: String, adId: String, position: Int) {
        // If there is no saved-ads manager, no request is sent and no action is emitted.
        savedAdsManager?.removeSavedAd(publicId, object: OnNetworkResponseListener<SavedAdsApiModel> {
            override fun onResponse(response: SavedAdsApiModel?) {
                emitAction(AdViewSimilarAdsSectionAction.AdFavoriteChanged(adId, position, R.string.message_ad_unsaved, 2))
            }

            override fun onErrorResponse(error: VolleyError?) {
                emitAction(AdViewSimilarAdsSectionAction.AdFavoriteError(R.string.message_error_ad_not_unsaved, 1))
            }
        })
    }

    fun setNotifyUser(enabled: Boolean) {
        shouldNotifyUser = enabled
    }

    fun submitPendingFavorite() {
        // The local copy is captured by the callbacks, so clearing the field at the end does not
        // affect the response handling.
        val pendingFavorite = pendingFavorite ?: return

        savedAdsManager?.saveAd(pendingFavorite.adId, shouldNotifyUser, object: OnNetworkResponseListener<SavedAdsApiModel> {
            override fun onResponse(response: SavedAdsApiModel?) {
                // A null response ends handling silently: nothing is added locally and no action
                // is emitted.
                val notNullResponse = response ?: return

                val saved = SavedAd(
                    notNullResponse.ad,
                    notNullResponse.comment,
                    notNullResponse.saved_ad_id
                )

                // Mirrors the server result in the local saved-ads list so later saved-state
                // lookups see it.
                savedAdsManager?.addSavedAd(saved)

                emitAction(AdViewSimilarAdsSectionAction.AdFavoriteChanged(pendingFavorite.adId, pendingFavorite.position, R.string.message_ad_saved, 2))
            }

            override fun onErrorResponse(error: VolleyError?) {
                emitAction(AdViewSimilarAdsSectionAction.AdFavoriteError(R.string.message_error_ad_not_saved, 1))
            }
        })

        // Cleared right after the request is issued, before any response, and also when no manager
        // existed, so a failed save is not retried by resumePendingAction.
        this.pendingFavorite = null
    }

    companion object

    /**
     * Takes both managers from ServiceLocator; asking for any other ViewModel class throws
     * IllegalArgumentException.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            when {
                modelClass.isAssignableFrom(AdViewSimilarAdsSectionFragmentViewModel::class.java) -> {
                    val accountManager = ServiceLocator.getAccountManager()
                    val daoManager = ServiceLocator.getDaoManager()
                    AdViewSimilarAdsSectionFragmentViewModel(accountManager, daoManager) as T
                }
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
    }
}
