/*
 * Presents one integration entry: it shows the provider's icon and title, works out whether the
 * integration is available for the current conversation request, and opens it by authenticating
 * for a URL and then handing that URL to a launcher or a click UI. bindIntegration must run first,
 * because it sets integrationProvider, which opening, tracking and availability checks all read.
 * The latest conversation request is mirrored into a field by the publisher callback set up in
 * init. openIntegration is throttled by lastLaunchTime, and availability changes are tracked
 * through integrationAvailable.
 */
package integration

import android.content.Context
import android.view.View
import app.conversation.ConversationFlowSource
import app.conversation.ConversationRequestEnricher
import app.conversation.ConversationRequestStore
import app.conversation.UrlSuffixBuilder
import app.events.EventBus
import com.fenlelia.messaging.core.replybar.ui.HighlightViewDataSource
import app.integration.IntegrationAuthenticator
import app.integration.IntegrationContextFinder
import app.integration.OpenIntegrationController
import app.integration.OpenIntegrationReader
import timber.log.Timber
import app.messaging.ui.attachToConversationRequestPublisher
import app.mvp.CoroutinePresenter
import com.fenlelia.messaging.core.common.data.tracking.events.IntegrationActionShownEvent
import com.fenlelia.messaging.core.common.data.tracking.events.IntegrationClickedEvent
import app.session.PartnerFlowProvider
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import conversation.HighlightCleaner
import conversation.ObserveCanUnblock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Presenter responsible for handling logic on integrations.
 */
class IntegrationPresenter(
    coroutineContext: CoroutineContext,
    private val getIntegrationContextByName: IntegrationContextFinder,
    private val getIntegrationFlowUrl: IntegrationAuthenticator,
    private val ui: IntegrationUi,
    private val highlightViewDataSource: HighlightViewDataSource,
    private val integrationHighlight: IntegrationListener,
    private val integrationUi: IntegrationClickUi,
    private val trackerManager: EventBus,
    private val generateCallbackUrl: UrlSuffixBuilder,
    private val integrationIconUrlExtension: String,
    private val loadConversationFromDatabase: ConversationFlowSource,
    private val updateConversationRequest: ConversationRequestEnricher,
    private val loadPartnerFromDatabase: PartnerFlowProvider,
    private val conversationRequestPublisher: ConversationRequestStore,
    private val integrationPosition: Int,
    private val minIntervalMillis: Long,
    private val currentTime: TimeProvider,
    private val messagingIntegrationClickedProvider: ActionLauncher,
    private val getOpenIntegration: OpenIntegrationReader,
    private val persistOpenIntegration: OpenIntegrationController,
    private val hasToShowHighlight: ObserveCanUnblock,
    private val persistHighlightWhenClosed: HighlightCleaner
) : CoroutinePresenter(coroutineContext) {

    interface IntegrationUi {
        fun setIcon(iconUrl: String, customClientIcon: Int?, iconUrlExtension: String)
        fun setTitleAndStyle(title: String, style: String)
        fun setAvailable(isAvailable: Boolean)
        fun showError()
        fun hideHighlight()
        fun showHighlight(item: View?, i: Int?)
    }

    /**
     * Callbacks fired around opening: onIntegrationRequested runs just before each
     * throttled-through open, and onIntegrationClosed runs at the end of every bind.
     */
    interface IntegrationListener {
        fun onIntegrationRequested()
        fun onIntegrationClosed()
    }

    /**
     * Set only by bindIntegration; reading it earlier, for example by calling openIntegration
     * before binding, throws an UninitializedPropertyAccessException.
     */
    private lateinit var integrationProvider: IntegrationProvider
    /**
     * Holds the previous availability result, so the tracking call in observeConversationRequests
     * fires only when availability turns from false to true, not on every emission.
     */
    private var integrationAvailable: Boolean = false
    /**
     * Latest request delivered by the publisher. It is read by both tracking events and the custom
     * launch; while it is null, those events carry null item, partner and conversation fields.
     */
    private var conversationRequest: ConversationRequest? = null
    /**
     * Starts at 0, so the first open is blocked only if the current time is itself below
     * minIntervalMillis.
     */
    private var lastLaunchTime: Long = 0

    init {
        // The lambda copies each request the publisher delivers into the conversationRequest
        // field.
        attachToConversationRequestPublisher(this, conversationRequestPublisher, conversationRequest) { conversationRequest = it }
    }

    /**
     * Reopens this integration if it is the one stored as open.
     */
    private fun resumeOpenIntegration(context: Context) {
        // Reopens only when the stored open id equals this provider's name, and clears the stored
        // id first, so a later bind does not reopen the integration again.
        if (getOpenIntegration.getOpenIntegrationId() == integrationProvider.name) {
            persistOpenIntegration.clearOpenIntegration()
            openIntegration(context)
        }
    }

    /**
     * Fetches the integration url and sends it, together with a callback url,
     * to the classes that open it
     */
    fun openIntegration(context: Context) {
        val now = currentTime.now()
        // Throttle example: with minIntervalMillis 1000, lastLaunchTime 5000 and now 5600, 600 <
        // 1000, so the call returns without notifying the listener or tracking anything.
        if (now - lastLaunchTime < minIntervalMillis) {
            return
        }
        // The listener and the click event run synchronously, before any request lookup, so they
        // happen even if no URL is ever fetched.
        integrationHighlight.onIntegrationRequested()
        trackIntegrationClick()
        launch {
            // A null request ends the coroutine quietly, with no error shown.
            val request = conversationRequestPublisher.awaitRequest() ?: return@launch
            val enrichedRequest =
                if (request.hasItemTypeItemIdAndPartnerId) {
                    request
                } else {
                    updateConversationRequest.enrichRequest(request)
                }
            // If enrichment still leaves a field missing, nothing opens and no error is shown.
            // This check is what makes the !! below safe from nulls.
            if (enrichedRequest.hasItemTypeItemIdAndPartnerId) {
                fetchIntegrationUrlAndLaunch(
                    context = context,
                    itemId = enrichedRequest.itemId!!,
                    itemType = enrichedRequest.itemType!!,
                    partnerId = enrichedRequest.partnerId!!
                )
            }
        }
        // Stamped as soon as the coroutine is launched, not when the URL arrives, so a slow or
        // failing fetch still counts toward the throttle window.
        lastLaunchTime = currentTime.now()
    }

    private fun fetchIntegrationUrlAndLaunch(context: Context, itemId: String, itemType: String, partnerId: String) {
        launch {
            getIntegrationFlowUrl.authenticateIntegration(
                itemId = itemId,
                itemType = itemType,
                partnerId = partnerId,
                integrationName = integrationProvider.name
            ).onSuccess { url ->
                val callBackUrl = generateCallbackUrl.appendSuffix(integrationName = integrationProvider.name)
                // The "custom" presentation style goes to the action launcher, which also receives
                // the current conversation request; every other style goes to the click UI along
                // with the provider.
                if (integrationProvider.presentationStyle == "custom") {
                    messagingIntegrationClickedProvider.launch(
                        context = context,
                        integrationName = integrationProvider.name,
                        url = url,
                        callbackUrl = callBackUrl,
                        conversationRequest = conversationRequest
                    )
                } else {
                    integrationUi.showIntegrationClick(
                        integrationProvider = integrationProvider,
                        integrationName = integrationProvider.name,
                        url = url,
                        callbackUrl = callBackUrl
                    )
                }
            }.onFailure {
                // On an authentication failure, the error is logged under a fixed tag and the UI
                // shows a generic error; nothing is retried.
                Timber.tag("MESSAGING_TAG").e(it)
                ui.showError()
            }
        }
    }

    private fun trackHighlightShown() {
        trackerManager.publish(
            trackingEvent = IntegrationActionShownEvent(
                itemType = conversationRequest?.itemType,
                itemId = conversationRequest?.itemId,
                partnerId = conversationRequest?.partnerId,
                conversationId = conversationRequest?.conversationId,
                integrationName = integrationProvider.name,
                ctaPosition = integrationPosition,
                title = integrationProvider.displayName,
                customClientIcon = integrationProvider.customClientIcon,
                iconUrl = integrationProvider.iconUrl,
                isHtml = integrationProvider.isHtml,
                initialCtaTextRes = integrationProvider.initialCtaText,
                hasHighlight = true
            )
        )
    }

    private fun trackIntegrationClick() {
        trackerManager.publish(
            trackingEvent = IntegrationClickedEvent(
                itemType = conversationRequest?.itemType,
                itemId = conversationRequest?.itemId,
                partnerId = conversationRequest?.partnerId,
                conversationId = conversationRequest?.conversationId,
                integrationName = integrationProvider.name,
                ctaPosition = integrationPosition,
                initialCtaTextRes = integrationProvider.initialCtaText
            )
        )
    }

    fun observeHighlightVisibility() {
        hasToShowHighlight.observe()
            .onEach { shouldShow ->
                if (shouldShow) {
                    // A highlight is shown only when the data source currently has one and its
                    // view is non-null; otherwise a true flag does nothing and leaves any existing
                    // highlight as it was.
                    val highlight = highlightViewDataSource.currentHighlight()
                    if (highlight != null) {
                        // The destructured integrationPosition shadows the constructor property,
                        // so the position passed to the UI comes from the data source.
                        val (highlightedView, integrationPosition) = highlight
                        if (highlightedView != null) {
                            ui.showHighlight(highlightedView, integrationPosition)
                        }
                    }
                } else {
                    ui.hideHighlight()
                }
            }
            .launchIn(this)
    }

    fun observeConversationRequests() {
        // transformLatest cancels the previous partner/conversation combination whenever a new
        // request arrives, so availability always reflects the newest request. combine emits after
        // both sources have emitted once, and again on each later emission from either.
        conversationRequestPublisher.getRequests()
            .transformLatest { conversationRequest ->
                emitAll(
                    combine(
                        loadPartnerFromDatabase.getPartnersForRequest(conversationRequest),
                        loadConversationFromDatabase.observeConversation(conversationRequest)
                    ) { partner, conversation ->
                        val isIntegrationAvailableForContactThisItem = getIntegrationContextByName.findIntegrationContextByName(
                            name = integrationProvider.name,
                            bookingContext = conversation?.integrationContextList ?: emptyList()
                        ) == null && (partner?.isUnblock == true)
                        ui.setAvailable(isIntegrationAvailableForContactThisItem)
                        if (!integrationAvailable && isIntegrationAvailableForContactThisItem) {
                            // integration has become available - we send integration tracking now (even if it will appear delayed)
                            trackIntegrationClick()
                        }
                        // Stored after the comparison, so the next emission compares against this
                        // result.
                        integrationAvailable = isIntegrationAvailableForContactThisItem
                    }
                )
            }
            .launchIn(this)
    }

    fun dismissHighlight() {
        persistHighlightWhenClosed.clear()
    }

    fun bindIntegration(
        integrationProviderLocal: IntegrationProvider,
        context: Context,
        viewToHighlight: View
    ) {
        // Assigned before anything else, because the UI setup, the availability observer and
        // resumeOpenIntegration below all read it.
        this.integrationProvider = integrationProviderLocal
        ui.setIcon(
            iconUrl = integrationProvider.iconUrl,
            customClientIcon = integrationProvider.customClientIcon,
            iconUrlExtension = integrationIconUrlExtension
        )
        ui.setTitleAndStyle(integrationProvider.title, integrationProvider.style)
        // Each bind starts a new collector in this presenter's scope.
        observeConversationRequests()
        resumeOpenIntegration(context)
        // Registers the view under the provider name, so highlightViewDataSource can later return
        // it for observeHighlightVisibility.
        highlightViewDataSource.register(4, integrationProvider.name, viewToHighlight)
        // Runs after resumeOpenIntegration, so it follows any onIntegrationRequested triggered by
        // a reopen during the same bind.
        integrationHighlight.onIntegrationClosed()
    }

}
