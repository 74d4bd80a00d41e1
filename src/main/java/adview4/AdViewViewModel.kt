/*
 * Turns a fixed AdViewState into screen sections and one-shot UI actions for a single ad's detail
 * screen. The input state is given at construction and never reassigned; refreshUiState builds a
 * SectionsState for uiState, and when the ad has partner shop details it may replace that state a
 * second time. Most click handlers first check that the input is Loaded, then post an AdViewAction
 * wrapped in Action to actionEvents. Handlers that need a session post a Login action instead, and
 * handlePendingAction later re-runs that step by reading the last posted action back. Saving and
 * unsaving go through accountManager.savedAdsManager with network callbacks, phone lookup runs in
 * viewModelScope, and the map image request is published through a StateFlow.
 */
package adview4

import account.data.AccountManager
import account.data.ConfigSyncManager
import adview.ImageRequest
import analytics.events.AnalyticsEvent
import app.adview.sections.JaldaDorTypeResolver
import app.adview2.AdViewState
import app.adview2.SectionsState
import app.analytics.AdSubmitResultBuilder
import pt.soldatro.analytics.AnalyticsClickEvent as TrackerEvent
import app.analytics2.TrackerHolder
import pt.soldatro.legacy.backend.bus.MessageBus
import app.cache2.ServiceLocator
import app.config.AppConfigBase
import app.config.EnvironmentHolder
import app.flags.FeatureToggle
import app.flags.TestFlags
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import app.services2.AppServices
import app.usecase.PartnerUseCase
import app.usecase.StaticMapUrlBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import phone.lookup.PhoneLookup
import phone.lookup.PhoneNumberFetcher
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.soldatro.adview.model.AdViewAction
import pt.soldatro.soldatro.adview.model.LoginAction
import pt.soldatro.soldatro.adview.sections.share.AdViewShareType
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.models.submodels.SavedAd
import java.util.Locale

/**
 * Every dependency is a constructor parameter so Factory can supply them from the service
 * locators. Because input is a val, every handler and callback sees the same state for the
 * lifetime of the view model.
 */
class AdViewViewModel(
    private val configManager: ConfigSyncManager,
    private val accountManager: AccountManager,
    private val messageBus: MessageBus,
    private val input: AdViewState,
    private val brineDex: ModelBrineDex?,
    private val getPartnerInfoUseCase: PartnerUseCase,
    private val getAdPhoneNumberUseCase: PhoneNumberFetcher,
    private val configContainer: AppConfigBase,
    private val createMapImageUrlUseCase: StaticMapUrlBuilder,
) : ViewModel() {
    /**
     * Written only by setFavorite and read only by isFavorite; refreshUiState works out its own
     * favourite flag from savedAdsManager and does not read or change this field.
     */
    private var favorite = false
    private var showPhoneNumber = false
    /**
     * Value passed to saveAd. It stays false until the UI sets it after the notification dialog,
     * or until the forced test-flag path sets it from isOverrideEnabled.
     */
    private var favoriteNotificationEnabled = false

    // Kept here so the description section's expanded state outlasts its view.
    var isDescriptionExpandable = false
    var isDescriptionExpanded = false

    /**
     * During one refresh of a Loaded ad this receives EmptyState, then PreviewState, and possibly
     * PartnerState later once the partner fetch succeeds.
     */
    private val uiStateLiveData = MutableLiveData<SectionsState>()
    val uiState: LiveData<SectionsState>
        get() = uiStateLiveData

    /**
     * Besides carrying events to the UI, the current value is read back by handlePendingAction.
     * The last posted action therefore also acts as the memory of which step was waiting on login.
     */
    private val actionLiveData = MutableLiveData<Action<AdViewAction>>()
    val actionEvents: LiveData<Action<AdViewAction>>
        get() = actionLiveData

    /**
     * Holds null until requestMapImage emits its first request.
     */
    private val mapImageFlow = MutableStateFlow<ImageRequest?>(null)
    val mapImageState: StateFlow<ImageRequest?> = mapImageFlow

    /**
     * Only records analytics and asks the UI for a confirmation dialog. The network removal itself
     * lives in unsaveAd, which this method does not call.
     */
    private fun confirmRemoveSavedAd(adDetails: AdDetailsApiModel) {
        messageBus.post(
            AdSubmitResultBuilder()
                .setEvent(AnalyticsEvent.CLICK_DELETE_SAVED_AD)
                .setContainer(adDetails)
                .build(),
        )

        actionLiveData.value = Action(AdViewAction.RemoveFavoriteDialog)
    }

    private fun saveAd(
        adDetails: AdDetailsApiModel,
        notificationEnabled: Boolean,
    ) {
        ServiceLocator.getMessageBus().post(
            AdSubmitResultBuilder()
                .setEvent(AnalyticsEvent.CLICK_SAVE_AD)
                .setContainer(adDetails)
                .build(),
        )

        // When savedAdsManager is null, no request is sent and no action is posted. The request
        // uses publicId, while the success action reports cleanId.
        accountManager.savedAdsManager?.saveAd(
            adDetails.ad.publicId,
            notificationEnabled,
            object : OnNetworkResponseListener<SavedAdsApiModel>() {
                override fun onResponse(response: SavedAdsApiModel?) {
                    // A null response is treated the same as a network error and shows the same
                    // "cannot save" message.
                    if (response == null) {
                        actionLiveData.value =
                            Action(AdViewAction.ShowErrorMessage(R.string.message_error_cannot_save, 1))
                    } else {
                        val ad = response.ad
                        val comment = response.comment
                        val savedAdId = response.saved_ad_id
                        val savedAd = SavedAd(ad, comment, savedAdId)
                        // Adding the ad to the local list makes later containsAdId checks, such as
                        // the one in onFavoriteClicked, see the ad as saved without refetching the
                        // list.
                        accountManager.savedAdsManager?.prependAd(savedAd)

                        val adId = adDetails.ad.cleanId
                        actionLiveData.value = Action(AdViewAction.FavoriteAdded(adId))
                    }
                }

                override fun onErrorResponse(error: VolleyError?) {
                    actionLiveData.value =
                        Action(AdViewAction.ShowErrorMessage(R.string.message_error_cannot_save, 1))
                }
            },
        )
    }

    /**
     * Checks run in a fixed order: if the ad is not saved, check login, then check that the ad is
     * active, then either ask for a notification preference or save at once. If the ad is already
     * saved, ask to confirm its removal.
     */
    fun onFavoriteClicked() {
        val state = input
        if (state !is AdViewState.Loaded) return

        when {
            // Comparing with true makes a null savedAdsManager count as "not saved", so a
            // logged-out user with no manager reaches the login request instead of the removal
            // dialog.
            accountManager.savedAdsManager?.containsAdId(state.uiModel.id) != true -> {
                // User not logged in, ask for login
                if (!accountManager.isLoggedIn) {
                    actionLiveData.value =
                        Action(AdViewAction.Login(LoginAction.AddFavorite))
                    return
                }

                if (state.uiModel.ad.ad.isPendingReview ||
                    state.uiModel.ad.ad.isInactive
                ) {
                    // Ad should only be saved if is active, otherwise show failure dialog
                    actionLiveData.value =
                        Action(AdViewAction.ShowErrorMessage(R.string.message_error_cannot_save, 1))
                    return
                }

                // On the dialog path, the save happens later: handlePendingAction sees
                // RequestFavoriteNotification as the last action and calls saveAdIfNeeded. With
                // the force flag on and the override flag true, notifications are set to enabled
                // and the ad is saved right away.
                if (!TestFlags.INSTANCE.isForceEnabled()) {
                    // Save after showing a dialog to choose notification preference
                    actionLiveData.value =
                        Action(AdViewAction.RequestFavoriteNotification)
                    return
                }

                setFavoriteNotificationEnabled(TestFlags.INSTANCE.isOverrideEnabled())
                saveAdIfNeeded()
            }

            else ->
                // Already saved, ask to confirm the removal
                confirmRemoveSavedAd(state.uiModel.ad)
        }
    }

    /**
     * The analytics event is posted only when the user is logged in. A logged-out tap produces
     * only the Login action, and handlePendingAction calls this method again after login.
     */
    fun onEmailClicked() {
        val state = input
        if (state !is AdViewState.Loaded) return

        if (accountManager.isLoggedIn) {
            actionLiveData.value = Action(AdViewAction.EmailMessageClicked(state.uiModel.ad))
            messageBus.post(
                AdSubmitResultBuilder()
                    .setEvent(AnalyticsEvent.CLICK_SEND_EMAIL_VIEW)
                    .setContainer(state.uiModel.ad)
                    .build(),
            )
        } else {
            // User not logged in, ask for login
            actionLiveData.value = Action(AdViewAction.Login(LoginAction.EmailMessage))
        }
    }

    /**
     * Uses whatever favoriteNotificationEnabled holds at call time, which is false unless it was
     * set before.
     */
    fun saveAdIfNeeded() {
        val state = input
        if (state !is AdViewState.Loaded) return

        saveAd(state.uiModel.ad, favoriteNotificationEnabled)
    }

    /**
     * handlePendingAction passes null for the locale, so after login only the native report flow
     * can produce an action; the email fallback is skipped.
     */
    fun onReportAdClicked(defaultLocale: Locale?) {
        val state = input
        if (state !is AdViewState.Loaded) return

        val reportData = state.uiModel.report

        // The native flow needs both the feature toggle and non-null report data. If either is
        // missing, the code falls through to the email flow, which requires no login.
        if (AppServices.features.isEnabled(FeatureToggle.AdReportNativeFlow) && reportData != null) {
            if (accountManager.isLoggedIn) {
                actionLiveData.value = Action(AdViewAction.NativeReportAdClicked(reportData))
            } else {
                actionLiveData.value = Action(AdViewAction.Login(LoginAction.ReportAd))
            }
        } else if (defaultLocale != null) {
            // The support mail map is looked up by language code, for example "pt", and then by
            // the "reportad" key. A missing entry, a missing email or a null title each result in
            // no action being posted.
            val supportMail =
                configManager.getConfig().getMapOfSupportMails(defaultLocale.language)["reportad"]
            val email = supportMail?.email
            if (email != null) {
                val title = state.uiModel.title
                if (title != null) {
                    actionLiveData.value =
                        Action(
                            AdViewAction.ReportAdClicked(
                                email,
                                state.uiModel.id,
                                title,
                            ),
                        )
                }
            }
        }
    }

    /**
     * The last value of actionLiveData decides what runs here, so a login-gated step is resumed
     * only if no other action was posted after its Login action.
     */
    fun handlePendingAction() {
        when (val action = actionLiveData.value?.getContent()) {
            is AdViewAction.Login -> {
                // If the user is still not logged in, for example because login was cancelled,
                // nothing happens.
                if (accountManager.isLoggedIn) {
                    when (action.loginAction) {
                        is LoginAction.AddFavorite -> {
                            val state = input
                            if (state is AdViewState.Loaded) {
                                val savedAdsManager = accountManager.savedAdsManager
                                // The containsAdId check is repeated so that an ad already in the
                                // saved list after login is not saved a second time.
                                if (savedAdsManager != null && !savedAdsManager.containsAdId(state.uiModel.id)) {
                                    if (!TestFlags.INSTANCE.isForceEnabled()) {
                                        actionLiveData.value =
                                            Action(AdViewAction.RequestFavoriteNotification)
                                    } else {
                                        setFavoriteNotificationEnabled(TestFlags.INSTANCE.isOverrideEnabled())
                                        saveAdIfNeeded()
                                    }
                                }
                            }
                        }
                        is LoginAction.EmailMessage ->
                            onEmailClicked()
                        is LoginAction.Chat ->
                            onChatClicked()
                        is LoginAction.ReportAd ->
                            onReportAdClicked(null)
                        else -> {}
                    }
                }
            }

            is AdViewAction.RequestFavoriteNotification ->
                saveAdIfNeeded()
            else -> {}
        }
    }

    /**
     * The tracker event fires before the Loaded check, so it is recorded even when no action can
     * follow.
     */
    fun onSeeMorePartnerClicked() {
        TrackerHolder.getCurrentTracker()
            .track(TrackerEvent.SeeMorePartnerClick)

        val state = input
        if (state !is AdViewState.Loaded) return

        val seeMore = state.uiModel.seeMore
        val shopDetails = state.uiModel.partnerShopDetails

        // The action is posted only when both the see-more data and the shop details are present.
        if (seeMore != null && shopDetails != null) {
            actionLiveData.value =
                Action(AdViewAction.SeeMoreFromPartnerClicked(seeMore, shopDetails))
        }
    }

    fun onShareClicked(type: AdViewShareType) {
        val state = input
        if (state !is AdViewState.Loaded) return

        val shareUrl = state.uiModel.ad.ad.shareUrl
        // A null or empty share URL shows an error instead of sharing. Only the NativeShare type
        // posts the analytics event; every share type gets the Share action.
        if (shareUrl.isNullOrEmpty()) {
            actionLiveData.value =
                Action(AdViewAction.ShowErrorMessage(R.string.message_error_cannot_share, 1))
        } else {
            if (type == AdViewShareType.NativeShare) {
                messageBus.post(
                    AdSubmitResultBuilder()
                        .setEvent(AnalyticsEvent.PAGE_TIP_AD)
                        .setContainer(state.uiModel.ad)
                        .build(),
                )
            }
            actionLiveData.value = Action(AdViewAction.Share(state.uiModel.ad, type))
        }
    }

    /**
     * Unlike the other handlers, this one does not check the input state and passes the values
     * straight to the UI.
     */
    fun onSimilarAdClicked(
        position: Int,
        listingViewModelKey: String,
    ) {
        actionLiveData.value = Action(AdViewAction.SimilarAdClicked(position, listingViewModelKey))
    }

    fun onVideoClicked() {
        val state = input
        if (state !is AdViewState.Loaded) return

        // With no video URL the click does nothing.
        state.uiModel.videoUrl?.let {
            actionLiveData.value =
                Action(AdViewAction.OpenWebView(R.string.ad_view_video, it))
        }
    }

    fun onVirtualTourClicked() {
        val state = input
        if (state !is AdViewState.Loaded) return

        // With no virtual tour URL the click does nothing.
        state.uiModel.virtualTourUrl?.let {
            actionLiveData.value =
                Action(AdViewAction.OpenWebView(R.string.ad_view_virtual_tour, it))
        }
    }

    fun unsaveAd() {
        val state = input
        if (state !is AdViewState.Loaded) return

        // When savedAdsManager is null, no request is sent and no action is posted. The local list
        // is not changed here.
        accountManager.savedAdsManager?.removeAd(
            state.uiModel.ad.ad.publicId,
            object : OnNetworkResponseListener<SavedAdsApiModel>() {
                override fun onResponse(response: SavedAdsApiModel?) {
                    if (response == null) {
                        actionLiveData.value =
                            Action(
                                AdViewAction.ShowErrorMessage(R.string.message_error_ad_not_unsaved, 1),
                            )
                    } else {
                        // The cast holds because input cannot change and was Loaded when the
                        // request was made.
                        actionLiveData.value =
                            Action(
                                AdViewAction.FavoriteRemoved(
                                    (input as AdViewState.Loaded).uiModel.id,
                                ),
                            )
                    }
                }

                override fun onErrorResponse(error: VolleyError?) {
                    actionLiveData.value =
                        Action(AdViewAction.ShowErrorMessage(R.string.message_error_ad_not_unsaved, 1))
                }
            },
        )
    }

    fun setShowPhoneNumber(value: Boolean) {
        this.showPhoneNumber = value
    }

    fun setFavorite(value: Boolean) {
        this.favorite = value
    }

    fun setFavoriteNotificationEnabled(enabled: Boolean) {
        this.favoriteNotificationEnabled = enabled
    }

    /**
     * A logged-out user is looked up with a null account id. A logged-in user's lookup includes
     * getAccountId().
     */
    suspend fun fetchPhoneVerification(id: String): PhoneLookup {
        return if (!accountManager.isLoggedIn) {
            getAdPhoneNumberUseCase.fetchPhoneNumber(id, null)
        } else {
            getAdPhoneNumberUseCase.fetchPhoneNumber(id, accountManager.getAccountId())
        }
    }

    fun requestMapImage(
        width: Int,
        height: Int,
    ) {
        // This is a no-op until the input is Loaded.
        val loaded = input as? AdViewState.Loaded ?: return

        viewModelScope.launch {
            // Non-positive sizes fall back to the defaults on their own. For example, width 0 and
            // height 300 give 998×300.
            val safeWidth = if (width > 0) width else MAP_WIDTH
            val safeHeight = if (height > 0) height else MAP_HEIGHT
            // Only the width goes into the URL builder; the height is used only in the emitted
            // ImageRequest.
            val url = createMapImageUrlUseCase.buildMapUrl(loaded.uiModel.location, safeWidth)
            mapImageFlow.emit(
                ImageRequest(
                    url = url,
                    width = safeWidth,
                    height = safeHeight,
                ),
            )
        }
    }

    fun onCallClicked() {
        val state = input
        if (state !is AdViewState.Loaded) return

        // The lookup runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            val action: AdViewAction =
                try {
                    when (val number = fetchPhoneVerification(state.uiModel.id)) {
                        is PhoneLookup.Success -> {
                            // If the phone list is empty, first() throws NoSuchElementException.
                            // The catch below then turns that into VerificationFailed with no
                            // label.
                            val phoneNumber = number.number.phones.first()
                            AdViewAction.CallClicked(state.uiModel.ad, phoneNumber)
                        }
                        is PhoneLookup.Failure -> AdViewAction.VerificationFailed(number.label)
                        PhoneLookup.NotAvailable -> AdViewAction.VerificationFailed(null)
                    }
                } catch (e: Exception) {
                    AdViewAction.VerificationFailed(null)
                }

            // postValue schedules the update on the main thread rather than delivering it
            // synchronously like the value setter used elsewhere.
            actionLiveData.postValue(Action(action))
        }
    }

    /**
     * Events for other ad ids are ignored. With no savedAdsManager, no update is posted.
     */
    fun onFavoriteStateChanged(adId: String) {
        val state = input
        if (state is AdViewState.Loaded) {
            if (state.uiModel.id == adId) {
                accountManager.savedAdsManager?.let { savedAdsManager ->
                    val isFavorite = savedAdsManager.containsAdId(adId)
                    actionLiveData.value = Action(AdViewAction.UpdateFavoriteState(isFavorite))
                }
            }
        }
    }

    fun isFavorite(): Boolean {
        return favorite
    }

    fun onChatClicked() {
        val state = input
        if (state !is AdViewState.Loaded) return

        if (accountManager.isLoggedIn) {
            // supportedLocales serves both as the requirement list passed to canPublish and as the
            // payload of FulfillRequirements when the account cannot publish.
            val requirements = configContainer.supportedLocales
            when (accountManager.canPublish(requirements)) {
                false -> {
                    actionLiveData.value =
                        Action(AdViewAction.FulfillRequirements(requirements))
                }
                true -> {
                    actionLiveData.value =
                        Action(AdViewAction.ChatClicked(state.uiModel.ad))
                }
            }
        } else {
            // User not logged in, ask for login
            actionLiveData.value = Action(AdViewAction.Login(LoginAction.Chat))
        }
    }

    /**
     * An Idle state shows only EmptyState. Any other non-Loaded state leaves uiState unchanged.
     */
    fun refreshUiState() {
        viewModelScope.launch(Dispatchers.Main) {
            val state = input
            if (state is AdViewState.Idle) {
                uiStateLiveData.value = SectionsState.EmptyState
                return@launch
            } else if (state is AdViewState.Loaded) {
                // EmptyState is published first and then replaced by PreviewState in the same
                // coroutine, so observers see the screen clear before it is rebuilt.
                uiStateLiveData.value = SectionsState.EmptyState

                // This is true only when getState() returns 3 and the ad is not deleted, since !(a
                // || b) is the same as !a && !b.
                val sections = !(
                    configManager.getState() != 3 ||
                        state.uiModel.isDeleted
                )

                val savedAdsManager = accountManager.savedAdsManager
                val isLoggedIn = accountManager.isLoggedIn
                // The user must be logged in for the ad to count as a favourite, even if
                // savedAdsManager lists the ad.
                val isFavorite =
                    isLoggedIn &&
                        savedAdsManager != null &&
                        savedAdsManager.containsAdId(state.uiModel.id)

                // The saved entry is matched by saved_ad_id against the ad's id. With no match,
                // the comment becomes an empty string through orEmpty.
                val favoriteAd =
                    accountManager.savedAdsManager?.savedIds?.firstOrNull {
                        it.saved_ad_id == state.uiModel.id
                    }
                val comment = favoriteAd?.comment

                val uimodel =
                    state.uiModel
                        .withComment(
                            comment.orEmpty(),
                            isFavorite,
                        )

                // Ownership hides both the call and chat actions, and it also switches the profile
                // image to the account's own image.
                val isOwner = uimodel.ownerId == accountManager.getAccountId()
                // Call needs: the call button not hidden, the ad not deleted, status ACTIVE, and a
                // viewer who is not the owner. Chat uses the same status and owner rules, but
                // checks hideMessageUsingMessaging instead of hideCallButton.
                val showCall =
                    !uimodel.hideCallButton &&
                        !state.uiModel.isDeleted &&
                        uimodel.publishStatus == Ad.Status.ACTIVE &&
                        !isOwner
                val showChat =
                    !uimodel.isDeleted &&
                        uimodel.publishStatus == Ad.Status.ACTIVE &&
                        !isOwner &&
                        !uimodel.hideMessageUsingMessaging

                val profileImage =
                    if (isOwner) {
                        accountManager.account?.profileImage
                    } else {
                        uimodel.sellerProfileImageUrl
                    }

                val cleanId = uimodel.ad.ad.cleanId
                // The ID rows are appended to a copy of the parameter list. For example, cleanId
                // "123" with no external id adds the single row ("ID Anúncio", "123"). The "0"
                // fallback for cleanId cannot apply there, because the outer check already
                // requires a non-empty value.
                val extraInfo =
                    if ((cleanId.isNullOrEmpty() == false) || uimodel.ad.ad.externalAdId != null) {
                        val mutableParams = uimodel.parameters.toMutableList()
                        if (!uimodel.ad.ad.cleanId.isNullOrEmpty()) {
                            mutableParams.add(Pair("ID Anúncio", uimodel.ad.ad.cleanId ?: "0"))
                        }
                        // The advertiser ID row shows parameterLabel, or "0" when that label is
                        // null.
                        uimodel.ad.ad.externalAdId?.let {
                            mutableParams.add(
                                Pair("ID Anunciante", it.parameterLabel ?: "0"),
                            )
                        }
                        uimodel.copy(parameters = mutableParams)
                    } else {
                        uimodel
                    }
                val sectionTypes = JaldaDorTypeResolver.getSectionType(state.uiModel)

                uiStateLiveData.value =
                    SectionsState.PreviewState(
                        extraInfo,
                        brineDex,
                        sectionTypes,
                        sections,
                        isFavorite,
                        showCall,
                        showChat,
                        extraInfo.messageUsingChat,
                        profileImage,
                    )

                // Runs only when partner shop details exist. A successful fetch replaces the
                // preview with PartnerState, which reuses the flags computed above, so it differs
                // from the preview only in the partner info and in a title that prefers the
                // partner's profile image. A failed fetch leaves the preview in place.
                extraInfo.partnerShopDetails?.let {
                    getPartnerInfoUseCase.fetchPartner(it) { result ->
                        if (result.isSuccess) {
                            val partner = result.getOrThrow()
                            uiStateLiveData.value =
                                SectionsState.PartnerState(
                                    partnerInfo = partner,
                                    adViewModel = extraInfo,
                                    brineDex = brineDex,
                                    loadedSectionList = JaldaDorTypeResolver.getSectionType(state.uiModel),
                                    isMain = sections,
                                    isHeaderShown = isFavorite,
                                    isFooterShown = showCall,
                                    isCreditVisible = showChat,
                                    isExpanded = extraInfo.messageUsingChat,
                                    title = partner.shopParams.profileImage ?: profileImage,
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the view model from the service locators, so only input and brineDex vary per
     * screen.
     */
    class Factory(
        private val input: AdViewState,
        private val brineDex: ModelBrineDex?,
    ) : ViewModelProvider.Factory {
        /**
         * The unchecked cast is sound because the check below accepts only classes that
         * AdViewViewModel can be assigned to, such as AdViewViewModel itself or ViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(AdViewViewModel::class.java)) {
                throw IllegalArgumentException("Unable to construct viewmodel")
            }

            // Each call builds a new instance. The shared dependencies are fetched from
            // ServiceLocator, AppServices.useCases and EnvironmentHolder at the moment create is
            // called.
            return AdViewViewModel(
                configManager = ServiceLocator.getConfigSyncManager(),
                accountManager = ServiceLocator.getUserSession(),
                messageBus = ServiceLocator.getMessageBus(),
                input = input,
                brineDex = brineDex,
                getPartnerInfoUseCase = AppServices.useCases.deepLinkTracker,
                getAdPhoneNumberUseCase = AppServices.useCases.listingTracker,
                configContainer = EnvironmentHolder.getEnvironment(),
                createMapImageUrlUseCase = AppServices.useCases.adTracker,
            ) as T
        }
    }

    companion object {
        /**
         * Defaults used by requestMapImage when the measured view size is not positive yet.
         */
        private const val MAP_WIDTH = 998
        private const val MAP_HEIGHT = 495
    }
}
