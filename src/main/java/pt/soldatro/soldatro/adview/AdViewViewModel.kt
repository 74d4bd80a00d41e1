/*
 * Backs the ad detail screen by building its display state from a fixed input and turning user
 * taps into one-shot actions for the view. load publishes Loading, then a Preview built from
 * account, saved-ads and config data, then a Loaded state if partner info arrives. Handlers that
 * need a signed-in user emit a Login action naming the step to redo, and resumeAfterLogin reads
 * that last action back and replays the matching handler. Saving a favourite flows from
 * onFavoriteClicked or resumeAfterLogin, sometimes through RequestFavoriteNotification, into
 * resumePendingSave and saveAd, whose network callbacks post the result. Most handlers return
 * quietly unless the input is a UIModel.
 */
package pt.soldatro.soldatro.adview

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
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsClickEvent
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.CreateMapImageUrlUseCase
import pt.soldatro.core.backend.usecases.GetPartnerInfoUseCase
import pt.soldatro.core.backend.usecases.getadphonenumber.GetAdPhoneNumberUseCase
import pt.soldatro.core.backend.usecases.getadphonenumber.GetAdPhoneResult
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.core.utils.Configuration
import pt.soldatro.soldatro.adview.model.AdViewAction
import pt.soldatro.soldatro.adview.model.AdViewInputType
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.model.LoginAction
import pt.soldatro.soldatro.adview.sections.AdViewSectionListFactory
import pt.soldatro.soldatro.adview.sections.location.AdViewLocationUIModel
import pt.soldatro.soldatro.adview.sections.share.AdViewShareType
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.bus.MessageBus
import pt.soldatro.legacy.backend.bus.messages.EventBuilder
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.backend.managers.ConfigManager
import pt.soldatro.legacy.backend.managers.list.SavedAdsManager
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.config.SiteConfigAbstract
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.SavedAdsApiModel
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.models.submodels.MapCoordinatesDTO
import pt.soldatro.legacy.models.submodels.SavedAd
import pt.soldatro.legacy.tracking.EventType
import java.util.Locale

/**
 * Built by Factory with the service-locator and container instances. The input never changes for
 * the ViewModel's lifetime, so every handler casts the same value again instead of caching it.
 */
class AdViewViewModel(
    private val configManager: ConfigManager,
    private val accountManager: AccountManager,
    private val messageBus: MessageBus,
    private val input: AdViewInputType,
    private val partnerInfoUseCase: GetPartnerInfoUseCase,
    private val adPhoneNumberUseCase: GetAdPhoneNumberUseCase,
    private val siteConfig: SiteConfigAbstract,
    private val mapImageUrlUseCase: CreateMapImageUrlUseCase
) : ViewModel() {

    private var requestPending = false
    /**
     * Passed to saveAd as displayToast by resumePendingSave. The favourite flows set it from
     * Configuration.debugEnabled, and setNotifyUser can also set it from outside.
     */
    private var notifyUser = false
    /**
     * Only stored and read back through setFeaturePromoReady and isFeaturePromoReady.
     */
    private var featurePromoReady = false

    /**
     * Moves from Loading to Preview and then possibly to Loaded. load writes it on the main
     * dispatcher using value.
     */
    private val stateMutableLiveData = MutableLiveData<AdViewState>()
    val observableState: LiveData<AdViewState> = stateMutableLiveData

    /**
     * Each UI event is wrapped in Action. resumeAfterLogin reads the latest one back with
     * peekContent, so the last emitted value also records which step was waiting for login.
     */
    private val actionMutableLiveData = MutableLiveData<Action<AdViewAction>>()
    val observableActions: LiveData<Action<AdViewAction>> = actionMutableLiveData

    /**
     * Starts at the 0.0/0.0 placeholder, so collectors see it until load emits the ad's own
     * location. An ad with no location leaves the placeholder in place.
     */
    private val mutableLocationFlow = MutableStateFlow(MapCoordinatesDTO(0.0, 0.0))
    val locationFlow: StateFlow<MapCoordinatesDTO> = mutableLocationFlow

    /**
     * Picks the static map size and asks the outer model's map URL use case for the image address.
     * A non-positive width or height falls back to the companion defaults. For example, width 0
     * and height 300 give 998 by 300.
     */
    private class ConfigureDynamicMap constructor(
        private val width: Int,
        private val height: Int,
        private val model: AdViewViewModel,
        private val inputModel: AdViewInputType.UIModel
    ) {
        fun run() {
            // Zero and negative widths both count as missing. Width 640 is kept, and width -1
            // becomes 998.
            val widthOrDefault = when (width > 0) {
                true -> width
                else -> defaultMapWidth
            }

            val heightOrDefault = when (height > 0) {
                true -> height
                else -> defaultMapHeight
            }
            // Only the chosen width reaches the URL builder. The height is carried only in the
            // location UI model.
            val mapUrl = model.mapImageUrlUseCase.buildStaticMapUrl(
                inputModel.uiModel.mapCoordinates,
                widthOrDefault
            )
            AdViewLocationUIModel(mapUrl, widthOrDefault, heightOrDefault)
        }
    }

    /**
     * The native report flow needs the AdReportNativeFlow toggle and non-null report reasons, and
     * then a login. The fallback needs a locale, a "reportad" support-mail entry for that
     * language, an email and an ad title. If any of these is missing, nothing is emitted. When
     * resumeAfterLogin passes a null locale, only the native path can act.
     */
    fun onReportAdClicked(locale: Locale?) {
        val inputModel = input as? AdViewInputType.UIModel ?: return
        val reason = inputModel.uiModel.reportReasons
        val reportAdFlowFlag = Container.featureToggles[FeatureKey.AdReportNativeFlow]

        if (reportAdFlowFlag && reason != null) {
            if (accountManager.isLoggedIn()) {
                actionMutableLiveData.value = Action<AdViewAction>(
                    AdViewAction.NativeReportAdClicked(
                        reason
                    )
                )
            } else {
                actionMutableLiveData.value =
                    Action<AdViewAction>(AdViewAction.Login(LoginAction.ReportAd))
            }
        } else {
            if (locale != null) {
                // The support-mail map is keyed by the locale's language code, so the region part
                // of the locale plays no role.
                with(configManager.configModel.getMapOfSupportMails(locale.language)["reportad"]) {
                    this?.email?.let { email ->
                        inputModel.uiModel.getTitle()?.let { title ->
                            actionMutableLiveData.value = Action(
                                AdViewAction.ReportAdClicked(
                                    authority = email,
                                    adId = inputModel.uiModel.adId,
                                    adTitle = title
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves using whatever notifyUser currently holds. Callers set it first, or rely on the value
     * from an earlier setNotifyUser call.
     */
    fun resumePendingSave() {
        val inputModel = input as? AdViewInputType.UIModel ?: return
        saveAd(inputModel.uiModel.adDetails, notifyUser)
    }

    /**
     * Reads the last action without replacing it. Only Login and RequestFavoriteNotification lead
     * anywhere. A Login action does nothing if the user is still signed out. Each replayed handler
     * emits its own follow-up action, which becomes the new latest value.
     */
    fun resumeAfterLogin() {
        val action = observableActions.value?.peekContent()

        when (action) {
            is AdViewAction.Login -> {
                if (accountManager.isLoggedIn()) {
                    when (action.loginAction) {
                        is LoginAction.EmailMessage -> {
                            onEmailClicked()
                        }
                        is LoginAction.Chat -> {
                            onChatClicked()
                        }
                        is LoginAction.AddFavorite -> {
                            // Checks only that a saved-ads manager exists and does not already
                            // hold this ad id. If there is no manager, the favourite is silently
                            // dropped.
                            val input = input as? AdViewInputType.UIModel ?: return
                            val savedAdsManager = accountManager.savedAdsManager
                            if (savedAdsManager != null && !savedAdsManager.containsAdId(input.uiModel.adId)) {
                                // When featureEnabled is false, the save waits behind
                                // RequestFavoriteNotification. A later resumeAfterLogin call turns
                                // that action into resumePendingSave. Otherwise the ad is saved at
                                // once, with notifyUser taken from debugEnabled.
                                if (!Configuration.featureEnabled)
                                    actionMutableLiveData.value =
                                        Action<AdViewAction>(AdViewAction.RequestFavoriteNotification)
                                else {
                                    setNotifyUser(Configuration.debugEnabled)
                                    resumePendingSave()
                                }
                            }
                        }
                        is LoginAction.ReportAd -> {
                            onReportAdClicked(null)
                        }
                    }
                }
            }
            is AdViewAction.RequestFavoriteNotification -> resumePendingSave()
            else -> {}
        }
    }

    fun onSeeMorePartnerClicked() {
        // The click is tracked before the input and partner checks. It is recorded even when a
        // missing partner name or id means no action is emitted.
        Analytics.getService().trackClick(AnalyticsClickEvent.SeeMorePartnerClick)
        val inputModel = input as? AdViewInputType.UIModel ?: return
        val partnerName = inputModel.uiModel.partnerName ?: return
        val partnerId = inputModel.uiModel.partnerId ?: return
        actionMutableLiveData.value =
            Action(
                AdViewAction.SeeMoreFromPartnerClicked(
                    partnerName,
                    partnerId
                )
            )
    }

    /**
     * A null or empty shareUrl gives the cannot-share error instead of a Share action. Only
     * NativeShare also posts the PAGE_TIP_AD bus event, and that happens before the action is
     * emitted.
     */
    fun share(type: AdViewShareType) {
        val inputModel = input as? AdViewInputType.UIModel ?: return

        val url: CharSequence? = inputModel.uiModel.adDetails.ad.shareUrl

        if (!url.isNullOrEmpty()) {
            if (type == AdViewShareType.NativeShare) {
                messageBus.postOnBus(
                    EventBuilder()
                        .setEventType(EventType.PAGE_TIP_AD)
                        .setContainer(inputModel.uiModel.adDetails)
                        .build()
                )
            }

            actionMutableLiveData.value =
                Action(
                    AdViewAction.Share(
                        containerModel = inputModel.uiModel.adDetails,
                        type = type
                    )
                )
        } else {
            actionMutableLiveData.value =
                pt.soldatro.soldatro.base.Action(
                    pt.soldatro.soldatro.adview.model.AdViewAction.ShowErrorMessage(
                        R.string.message_error_cannot_share,
                        1
                    )
                )
        }
    }


    /**
     * Has no input check, so it works for any input type. It forwards the list position and the
     * listing key unchanged.
     */
    fun onSimilarAdClicked(position: Int, listingViewModelKey: String) {
        actionMutableLiveData.value =
            Action(
                AdViewAction.SimilarAdClicked(
                    position = position,
                    listingViewModelKey = listingViewModelKey
                )
            )
    }

    fun onVideoClicked() {
        val inputModel = input as? AdViewInputType.UIModel ?: return

        // With no video URL the tap is ignored. Otherwise the URL opens in a web view titled with
        // the video string.
        val videoUrl = inputModel.uiModel.videoUrl ?: return
        actionMutableLiveData.value =
            Action(
                AdViewAction.OpenWebView(
                    titleRes = R.string.ad_view_video,
                    webUrl = videoUrl
                )
            )
    }

    fun onVirtualTourClicked() {
        val inputModel = input as? AdViewInputType.UIModel ?: return

        // Same pattern as onVideoClicked, using the virtual tour URL and title.
        val virtualTourUrl: String = inputModel.uiModel.virtualTourUrl ?: return
        actionMutableLiveData.value =
            Action(
                AdViewAction.OpenWebView(
                    titleRes = R.string.ad_view_virtual_tour,
                    webUrl = virtualTourUrl
                )
            )
    }

    /**
     * Removes the ad by its publicId. Success emits FavoriteRemoved carrying uiModel.adId. A null
     * response and a network error both give the not-unsaved message. If there is no saved-ads
     * manager, nothing happens at all.
     */
    fun unsaveAd() {
        val inputModel = input as? AdViewInputType.UIModel ?: return

        accountManager.savedAdsManager?.removeAd(
            inputModel.uiModel.adDetails.ad.publicId,
            object : OnNetworkResponseListener<SavedAdsApiModel> {
                override fun onResponse(response: SavedAdsApiModel?) {
                    if (null == response) {
                        actionMutableLiveData.setValue(
                            pt.soldatro.soldatro.base.Action(
                                AdViewAction.ShowErrorMessage(
                                    R.string.message_error_ad_not_unsaved,
                                    1
                                )
                            )
                        )
                    } else {
                        val inputModel = input as? AdViewInputType.UIModel ?: return


                        val adId = inputModel.uiModel.adId
                        actionMutableLiveData.setValue(
                            pt.soldatro.soldatro.base.Action(
                                AdViewAction.FavoriteRemoved(
                                    adId = adId
                                )
                            )
                        )
                    }
                }

                override fun onErrorResponse(error: VolleyError?) {
                    actionMutableLiveData.setValue(
                        pt.soldatro.soldatro.base.Action(
                            AdViewAction.ShowErrorMessage(
                                R.string.message_error_ad_not_unsaved,
                                1
                            )
                        )
                    )
                }
            }
        )
    }


    /**
     * Only stores the flag.
     */
    fun setRequestPending(requestPending: Boolean) {
        this.requestPending = requestPending
    }

    fun setFeaturePromoReady(featurePromoReady: Boolean) {
        this.featurePromoReady = featurePromoReady
    }

    /**
     * Read-only view of the value set through setFeaturePromoReady.
     */
    val isFeaturePromoReady: Boolean
        get() {
            return featurePromoReady
        }

    fun setNotifyUser(notifyUser: Boolean) {
        this.notifyUser = notifyUser
    }

    /**
     * A signed-in user gets EmailMessageClicked, followed by the CLICK_SEND_EMAIL_VIEW bus event.
     * A signed-out user gets Login(EmailMessage), which resumeAfterLogin replays after sign-in.
     */
    fun onEmailClicked() {
        val input = input as? AdViewInputType.UIModel ?: return
        if (accountManager.isLoggedIn()) {
            actionMutableLiveData.value = Action(AdViewAction.EmailMessageClicked(input.uiModel.adDetails))
            messageBus.postOnBus(
                EventBuilder()
                    .setEventType(EventType.CLICK_SEND_EMAIL_VIEW)
                    .setContainer(input.uiModel.adDetails)
                    .build()
            )
        } else {
            actionMutableLiveData.value = Action(AdViewAction.Login(LoginAction.EmailMessage))
        }
    }

    fun onCallClicked() {
        val inputModel = input as? AdViewInputType.UIModel ?: return

        // Runs in viewModelScope, so it is cancelled with the ViewModel, and the result goes out
        // through postValue. Every failure becomes VerificationFailed. An empty phones list makes
        // first() throw, and the catch below turns that into VerificationFailed(null).
        viewModelScope.launch {
            val action = try {
                val adInfoResultResponse = fetchAdPhoneNumber(inputModel.uiModel.adId)
                when (adInfoResultResponse) {
                    is GetAdPhoneResult.Success -> AdViewAction.CallClicked(
                        inputModel.uiModel.adDetails,
                        adInfoResultResponse.phoneNumber.phones.first()
                    )
                    is GetAdPhoneResult.RecoverableError -> AdViewAction.VerificationFailed(
                        adInfoResultResponse.errorMessage
                    )
                    // UnrecoverableError is matched as a single value, and it carries no message,
                    // unlike RecoverableError.
                    GetAdPhoneResult.UnrecoverableError -> AdViewAction.VerificationFailed(null)
                }
            } catch (exception: Exception) {
                AdViewAction.VerificationFailed(null)
            }
            actionMutableLiveData.postValue(Action(action))
        }
    }

    /**
     * Ignores updates for other ads. When the saved-ads manager is null, the let is skipped and no
     * action is emitted.
     */
    fun refreshFavoriteState(adId: String) {
        val inputModel = input as? AdViewInputType.UIModel ?: return

        if (inputModel.uiModel.adId == adId) {
            accountManager.savedAdsManager?.containsAdId(adId)?.let {
                actionMutableLiveData.value =
                    Action(AdViewAction.UpdateFavoriteState(it))
            }
        }
    }

    fun load() {
        // Runs on Dispatchers.Main, so the state writes use value directly. An Empty input stops
        // at Loading.
        viewModelScope.launch(Dispatchers.Main) {
            val item = input
            when (item) {
                is AdViewInputType.Empty -> {
                    stateMutableLiveData.value = AdViewState.Loading
                    return@launch
                }
                is AdViewInputType.UIModel -> {
                    val model = item.uiModel
                    stateMutableLiveData.value = AdViewState.Loading
                    // Favourite toggling needs configManager's fetchStateValue to equal 3 and an
                    // ad that is not read-only.
                    val canToggle =
                        configManager.fetchStateValue == 3 && item.uiModel.isReadOnly.not()
                    // Counts as a favourite only when the user is signed in and the manager holds
                    // the ad id. A null manager gives false.
                    val isFavorite = accountManager.isLoggedIn() &&
                        accountManager.savedAdsManager?.containsAdId(item.uiModel.adId) == true
                    // Takes the comment from the first saved entry whose saved_ad_id matches, and
                    // otherwise uses an empty string.
                    val comment = accountManager.savedAdsManager
                        ?.savedIds
                        ?.firstOrNull { it.saved_ad_id == item.uiModel.adId }
                        .let { it?.comment.orEmpty() }

                    var modelWithFlags = model.withSavedState(comment, isFavorite)
                    val isOwnAccount = modelWithFlags.sellerAccountId == accountManager.accountId
                    // All four conditions must hold. For example, an active, visible ad owned by
                    // the signed-in account still hides the phone.
                    val canShowPhone = modelWithFlags.isPhoneHidden.not()
                        && item.uiModel.isReadOnly.not()
                        && modelWithFlags.status === Ad.Status.ACTIVE
                        && !isOwnAccount

                    val canSendMessage =
                        modelWithFlags.isReadOnly.not()
                            && modelWithFlags.status === Ad.Status.ACTIVE
                            && !isOwnAccount
                            && !modelWithFlags.isMessagingDisabled

                    // For the user's own ad, the account's profile image is shown instead of the
                    // seller image held in the model.
                    val sellerImageUrl = when (isOwnAccount) {
                        true -> accountManager.account?.profileImage
                        false -> modelWithFlags.sellerImageUrl
                    }

                    val currentContainer = modelWithFlags.adDetails

                    // Adds the ad and advertiser ids to the displayed parameters
                    if (!currentContainer.ad.cleanId.isNullOrEmpty() ||
                        currentContainer.ad.externalAdId != null
                    ) {
                        // Works on a copy of the parameter list, so the input model's list is left
                        // unchanged. For example, cleanId "123" with no externalAdId appends a
                        // single pair.
                        val newList = modelWithFlags.parameters.toMutableList()

                        val cleanId = currentContainer.ad.cleanId
                        if (!cleanId.isNullOrEmpty()) {
                            newList.add(Pair("ID An\u00fancio", currentContainer.ad.cleanId ?: "0"))
                        }
                        val externalId = currentContainer.ad.externalAdId
                        if (externalId != null) {
                            // The advertiser entry shows externalAdId's parameterLabel, or "0"
                            // when that label is null.
                            newList.add(Pair("ID Anunciante", externalId.parameterLabel ?: "0"))
                        }

                        modelWithFlags = modelWithFlags.copy(parameters = newList)
                    }

                    // Only a non-null location is emitted. Otherwise the flow keeps its earlier
                    // value.
                    val mapLocation = modelWithFlags.adDetails.ad.location
                    if (mapLocation != null) {
                        mutableLocationFlow.emit(mapLocation)
                    }

                    // The sections are built from the input's original model, not from
                    // modelWithFlags with the added ID parameters.
                    val previewState = AdViewState.Preview(
                        model = modelWithFlags,
                        sections = AdViewSectionListFactory
                            .createSectionList(item.uiModel),
                        canToggleFavorite = canToggle,
                        isFavorite = isFavorite,
                        shouldShowPhone = canShowPhone,
                        shouldShowSendMessage = canSendMessage,
                        showReportAdOption = modelWithFlags.canReportAd,
                        sellerImageUrl = sellerImageUrl

                    )
                    stateMutableLiveData.value = previewState

                    // Without a partnerId the screen stays on Preview. With one, the partner
                    // lookup may replace the state with Loaded.
                    modelWithFlags.partnerId?.let { partnerId ->

                        val callback: (Result<ModelPartner>) -> Unit

                        // Only a successful result changes the state. A failure leaves the Preview
                        // shown.
                        callback = { result ->
                            if (result.isSuccess) {
                                val partner = result.getOrThrow()

                                // Repeats the Preview flags with the partner attached. It prefers
                                // the partner's profile image and falls back to the seller image
                                // chosen above.
                                stateMutableLiveData.value = AdViewState.Loaded(
                                    partner,
                                    modelWithFlags,
                                    AdViewSectionListFactory.createSectionList(item.uiModel),
                                    canToggle,
                                    isFavorite,
                                    canShowPhone,
                                    canSendMessage,
                                    modelWithFlags.canReportAd,
                                    partner.profile.profileImage ?: sellerImageUrl
                                )
                            }
                        }

                        partnerInfoUseCase.getPartnerInfo(partnerId, callback)
                    }
                }
            }
        }
    }

    /**
     * The account id is sent only for a signed-in user. Signed-out lookups pass null.
     */
    suspend fun fetchAdPhoneNumber(input: String): GetAdPhoneResult {
        return when (accountManager.isLoggedIn()) {
            false -> {
                adPhoneNumberUseCase.execute(adId = input, accountId = null)
            }
            true -> {
                adPhoneNumberUseCase.execute(adId = input, accountId = accountManager.accountId)
            }
        }
    }

    /**
     * Chat needs a sign-in and accountManager.canPublish for the site's region ids. If that check
     * fails, the same ids go out in FulfillRequirements.
     */
    fun onChatClicked() {
        val input = input as? AdViewInputType.UIModel ?: return
        if (accountManager.isLoggedIn()) {
            val requirements = siteConfig.getRegionIds()
            if (accountManager.canPublish(requirements)) {
                actionMutableLiveData.value =
                    Action<AdViewAction>(AdViewAction.ChatClicked(input.uiModel.adDetails))
            } else {
                actionMutableLiveData.value = Action(AdViewAction.FulfillRequirements(requirements))
            }
        } else {
            actionMutableLiveData.value = Action(AdViewAction.Login(LoginAction.Chat))
        }
    }

    /**
     * An ad that is already saved opens the remove dialog even for a signed-out user. An unsaved
     * ad needs a login. Ads pending review or inactive are refused with the cannot-save error. Any
     * other ad follows the same featureEnabled branch as resumeAfterLogin.
     */
    fun onFavoriteClicked() {
        val input = input as? AdViewInputType.UIModel ?: return

        val savedAdsManager = accountManager.savedAdsManager
        val isAdSaved = savedAdsManager != null && savedAdsManager.containsAdId(input.uiModel.adId)

        if (isAdSaved) {
            showRemoveFavoriteDialog(input.uiModel.adDetails)
        } else {
            if (accountManager.isLoggedIn()) {
                val dto = input.uiModel.adDetails
                when (dto.ad.isPendingReview() || dto.ad.isInactive) {
                    true -> {
                        actionMutableLiveData.value = Action<AdViewAction>(
                            AdViewAction.ShowErrorMessage(
                                R.string.message_error_cannot_save,
                                1
                            )
                        )
                    }
                    false -> {
                        if (!Configuration.featureEnabled) {
                            actionMutableLiveData.value =
                                Action<AdViewAction>(AdViewAction.RequestFavoriteNotification)
                        } else {
                            setNotifyUser(Configuration.debugEnabled)
                            resumePendingSave()
                        }
                    }
                }
            } else {
                actionMutableLiveData.value = Action(AdViewAction.Login(LoginAction.AddFavorite))
            }
        }
    }

    /**
     * Posts CLICK_SAVE_AD on the ServiceLocator bus before the request. The event is posted even
     * when no saved-ads manager exists and nothing is saved. displayToast is passed through to the
     * manager.
     */
    private fun saveAd(adDetailsApiModel: AdDetailsApiModel, displayToast: Boolean) {
        ServiceLocator.getMessageBus()
            .postOnBus(
                EventBuilder()
                    .setEventType(EventType.CLICK_SAVE_AD)
                    .setContainer(adDetailsApiModel)
                    .build()
            )

        val savedAdsManager: SavedAdsManager? = accountManager.savedAdsManager
        if (savedAdsManager != null) {
            savedAdsManager.saveAd(
                adDetailsApiModel.ad.publicId,
                displayToast,
                object : OnNetworkResponseListener<SavedAdsApiModel> {
                    override fun onResponse(savedAdsApiModel: SavedAdsApiModel?) {
                        if (savedAdsApiModel == null) {
                            actionMutableLiveData.value = Action(
                                AdViewAction.ShowErrorMessage(
                                    R.string.message_error_cannot_save,
                                    1
                                )
                            )
                        } else {
                            // Builds the local entry from the response's ad, comment and
                            // saved_ad_id.
                            val savedAd = SavedAd(
                                savedAdsApiModel.ad,
                                savedAdsApiModel.comment,
                                savedAdsApiModel.saved_ad_id
                            )
                            // Adds the entry to the manager's local list, so later checks for this
                            // ad id can see it without a reload.
                            accountManager.savedAdsManager?.prependAd(savedAd)

                            // The FavoriteAdded action carries the ad's clean id, while the save
                            // request itself used the publicId.
                            val adId = adDetailsApiModel.ad.getCleanId()

                            actionMutableLiveData.value = Action(
                                AdViewAction.FavoriteAdded(adId = adId)
                            )
                        }
                    }

                    // A network error gives the same cannot-save message as a null response.
                    override fun onErrorResponse(volleyError: VolleyError?) {
                        actionMutableLiveData.value =
                            Action(AdViewAction.ShowErrorMessage(R.string.message_error_cannot_save, 1))
                    }
                }
            )
        }
    }

    /**
     * Builds the ViewModel with a fixed input and fetches every other dependency from
     * ServiceLocator, Container and ConfigContainer.
     */
    class Factory constructor(
        private val input: AdViewInputType
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class that AdViewViewModel cannot be assigned to is rejected. This check is what
            // matches the unchecked cast below.
            if (!modelClass.isAssignableFrom(AdViewViewModel::class.java)) {
                throw IllegalArgumentException("Unable to construct viewmodel")
            }
            return AdViewViewModel(
                ServiceLocator.getConfigManager(),
                ServiceLocator.getAccountManager(),
                ServiceLocator.getMessageBus(),
                input,
                Container.useCases.getPartnerInfoUseCase(),
                Container.useCases.getAdPhoneNumberUseCase(),
                ConfigContainer.getConfig(),
                Container.useCases.createMapImageUrlUseCase()
            ) as T
        }
    }

    /**
     * Posts CLICK_DELETE_SAVED_AD and then asks the view for the confirmation dialog. Nothing is
     * removed until unsaveAd is called.
     */
    private fun showRemoveFavoriteDialog(adDetails: AdDetailsApiModel) {
        messageBus.postOnBus(
            EventBuilder()
                .setEventType(EventType.CLICK_DELETE_SAVED_AD)
                .setContainer(adDetails)
                .build()
        )
        actionMutableLiveData.value = Action(AdViewAction.RemoveFavoriteDialog)
    }

    /**
     * Fallback map size used by ConfigureDynamicMap when the given width or height is not
     * positive.
     */
    companion object {
        private const val defaultMapWidth = 998
        private const val defaultMapHeight = 495
    }
}
