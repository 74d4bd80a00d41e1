/*
 * Drives one integration entry in the messaging reply bar. It shows the entry's icon and label,
 * and it turns the entry on or off from partner and conversation data. On a click it asks for a
 * flow URL and passes that URL either to a custom click handler or to a fragment shown through the
 * click UI. render must run first, because it sets the lateinit integrationProvider that nearly
 * every other method reads. A field filled from the publisher subscription made at construction
 * holds the latest conversation request, and the tracking events read that field when they fire.
 */
package com.fenlelia.messaging.core.integration.ui

import android.content.Context
import android.view.View
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.IntegrationClickedEvent
import com.fenlelia.messaging.core.common.data.tracking.events.IntegrationInputTriggerShownEvent
import com.fenlelia.messaging.core.common.data.usecase.LoadPartnerFromDatabase
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.common.ui.utils.attachToConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateCallbackUrl
import com.fenlelia.messaging.core.conversation.data.usecase.LoadConversationFromDatabase
import com.fenlelia.messaging.core.conversation.data.usecase.UpdateConversationRequest
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import com.fenlelia.messaging.core.integration.data.usecase.GetIntegrationContextByName
import com.fenlelia.messaging.core.integration.data.usecase.GetIntegrationFlowUrl
import com.fenlelia.messaging.core.integration.data.usecase.GetOpenIntegration
import com.fenlelia.messaging.core.integration.data.usecase.PersistOpenIntegration
import com.fenlelia.messaging.core.replybar.data.usecase.HasToShowHighlight
import com.fenlelia.messaging.core.replybar.data.usecase.PersistHighlightWhenClosed
import com.fenlelia.messaging.core.replybar.ui.HighlightViewDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

public class IntegrationItemPresenter(
    coroutineContext: CoroutineContext,
    private val getIntegrationContextByName: GetIntegrationContextByName,
    private val getIntegrationFlowUrl: GetIntegrationFlowUrl,
    private val ui: Ui,
    private val highlightViewDataSource: HighlightViewDataSource,
    private val integrationHighlight: IntegrationHighlight,
    private val integrationUi: IntegrationClickUi,
    private val trackerManager: TrackerManager,
    private val generateCallbackUrl: GenerateCallbackUrl,
    private val integrationIconUrlExtension: String,
    private val loadConversationFromDatabase: LoadConversationFromDatabase,
    private val updateConversationRequest: UpdateConversationRequest,
    private val loadPartnerFromDatabase: LoadPartnerFromDatabase,
    private val conversationRequestPublisher: ConversationRequestPublisher,
    private val area: Int,
    private val timeToWaitBeforeEnableClickingInMilliseconds: Long,
    private val currentTime: TimeProvider,
    private val messagingIntegrationClickedProvider: MessagingIntegrationClickedProvider,
    private val getOpenIntegration: GetOpenIntegration,
    private val persistOpenIntegration: PersistOpenIntegration,
    private val hasToShowHighlight: HasToShowHighlight,
    private val persistHighlightWhenClosed: PersistHighlightWhenClosed,
) : CoroutineScopePresenter(coroutineContext = coroutineContext) {
    /**
     * Last enabled state worked out in enableOrDisableIntegration, kept so the shown event and the
     * open-integration check fire only on a false-to-true change, not on every emission.
     */
    private var isEnabled: Boolean = false
    /**
     * Starts at 0, so the first click passes the throttle whenever the current time is at least
     * the wait interval.
     */
    private var lastClickTime: Long = 0

    /**
     * Cancelled before each new subscription, so repeated render calls don't leave more than one
     * collector updating the enabled state.
     */
    private var conversationRequestJob: Job? = null
    /**
     * Stays null until the publisher delivers a request, so until then the tracking events carry
     * null ids.
     */
    private var conversationRequest: ConversationRequest? = null
    /**
     * Reading this before render has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var integrationProvider: IntegrationProvider

    init {
        // The callback stores each request it receives into the field. At construction the field
        // is still null.
        attachToConversationRequestPublisher(conversationRequestPublisher, conversationRequest) {
            conversationRequest = it
        }
    }

    /**
     * Acts only when the persisted open-integration name equals this provider's name. It clears
     * the stored name before clicking, so a later enable change does not open the integration
     * again.
     */
    private fun checkOpenIntegration(context: Context) {
        val openIntegrationByName = getOpenIntegration.execute()
        if (openIntegrationByName == integrationProvider.name) {
            persistOpenIntegration.clear()
            onIntegrationClicked(context)
        }
    }

    private fun showIntegrationFragmentAfterIntegrationFlowValidation(
        context: Context,
        itemId: String,
        itemType: String,
        partnerId: String,
    ) {
        // Runs in the presenter's scope. A failed URL lookup is logged and shown as an auth error
        // instead of opening anything.
        launch {
            getIntegrationFlowUrl.execute(
                itemId,
                itemType,
                partnerId,
                integrationProvider.name,
            ).onSuccess { url ->
                val callbackUrl = generateCallbackUrl(integrationProvider.name)
                // Only the exact value "custom" goes to the external handler. Any other style,
                // null included, shows the fragment.
                if (integrationProvider.presentationStyle == "custom") {
                    messagingIntegrationClickedProvider.onIntegrationClicked(
                        context,
                        integrationProvider.name,
                        url,
                        callbackUrl,
                        conversationRequest,
                    )
                } else {
                    integrationUi.showIntegrationFragment(
                        integrationProvider,
                        integrationProvider.name,
                        url,
                        callbackUrl,
                    )
                }
            }.onFailure {
                Timber.tag("MESSAGING_TAG").e(it)
                ui.showIntegrationAuthError()
            }
        }
    }

    /**
     * Always sent with isTrigger set to true, together with the provider's label, icon and CTA
     * fields.
     */
    private fun trackIntegrationClickedEvent() {
        trackerManager.trackEvent(
            IntegrationClickedEvent(
                integrationName = integrationProvider.name,
                area = area,
                integrationLabel = integrationProvider.displayName,
                customIcon = integrationProvider.customClientIcon,
                iconUrl = integrationProvider.iconUrl,
                isHtml = integrationProvider.isHtml,
                conversationId = conversationRequest?.conversationId,
                itemId = conversationRequest?.itemId,
                itemType = conversationRequest?.itemType,
                partnerId = conversationRequest?.partnerId,
                clickToActionLabel = integrationProvider.initialCtaText,
                isTrigger = true,
            ),
        )
    }

    private fun trackIntegrationInputTriggerViewPresentedEvent() {
        trackerManager.trackEvent(
            IntegrationInputTriggerShownEvent(
                integrationName = integrationProvider.name,
                area = area,
                conversationId = conversationRequest?.conversationId,
                itemId = conversationRequest?.itemId,
                itemType = conversationRequest?.itemType,
                partnerId = conversationRequest?.partnerId,
                clickToActionLabel = integrationProvider.initialCtaText,
            ),
        )
    }

    /**
     * Each call starts another collector in this scope. When the data source has no style pair the
     * emission is skipped, and a null view shows nothing.
     */
    public fun checkIfShouldShowHighlight() {
        hasToShowHighlight.execute().onEach {
            if (it) {
                val (viewToShow, intervalToShow) =
                    highlightViewDataSource.highlightViewStylePair() ?: return@onEach
                viewToShow?.let { view ->
                    ui.showHighlight(view, intervalToShow)
                }
            } else {
                ui.hideHighlightIfShown()
            }
        }.launchIn(this)
    }

    /**
     * flatMapLatest drops the database flows of an older request as soon as a newer one arrives.
     * combine emits only after both partner and conversation flows have emitted. The entry is
     * enabled only when the partner's isUnblock is exactly true and there is no integration
     * context for this provider. A null conversation counts as an empty context list. Example: the
     * partner is unblocked and has no context, so the entry is enabled; once a context appears, it
     * is disabled.
     */
    public fun enableOrDisableIntegration(context: Context) {
        conversationRequestJob?.cancel()

        conversationRequestJob = conversationRequestPublisher.conversationRequest()
            .flatMapLatest { request ->
                combine(
                    loadPartnerFromDatabase.execute(request),
                    loadConversationFromDatabase.execute(request),
                    transform = { partnerModel, conversationModel ->
                        val hasAuthentication =
                            getIntegrationContextByName.execute(
                                integrationProvider.name,
                                conversationModel?.integrationContextList ?: listOf(),
                            ) != null

                        val isEnabled = partnerModel?.isUnblock == true && !hasAuthentication
                        this@IntegrationItemPresenter.ui.enable(isEnabled)
                        if (!this@IntegrationItemPresenter.isEnabled && isEnabled) {
                            // Reached only on the false-to-true change, so a pending
                            // open-integration request is handled as soon as the entry becomes
                            // clickable.
                            trackIntegrationInputTriggerViewPresentedEvent()
                            checkOpenIntegration(context = context)
                        }
                        this@IntegrationItemPresenter.isEnabled = isEnabled
                    },
                )
            }
            .launchIn(this)
    }

    public fun onHighlightClosed() {
        persistHighlightWhenClosed.execute()
    }

    /**
     * Throttle example: wait 1000, last click 5000, now 5600, gives 600, so the click is ignored;
     * at 6000 the difference is 1000 and the click passes.
     */
    public fun onIntegrationClicked(context: Context) {
        if (currentTime.getTime() - lastClickTime >= timeToWaitBeforeEnableClickingInMilliseconds) {
            integrationHighlight.onIntegrationClicked()
            trackIntegrationClickedEvent()
            launch {
                // With no current request the click ends here, after the highlight callback and
                // the tracking event have already run.
                var request = conversationRequestPublisher.conversationRequestSuspend() ?: return@launch
                // Missing item or partner fields are filled in through updateConversationRequest.
                // If they are still missing afterwards, nothing opens.
                if (!request.hasItemTypeItemIdAndPartnerId) {
                    request = updateConversationRequest.execute(request)
                }
                if (request.hasItemTypeItemIdAndPartnerId) {
                    // The non-null assertions below depend on the check just above.
                    showIntegrationFragmentAfterIntegrationFlowValidation(
                        context = context,
                        itemId = request.itemId!!,
                        itemType = request.itemType!!,
                        partnerId = request.partnerId!!,
                    )
                }
            }
            // Set right after launching, not when the coroutine finishes, so the throttle counts
            // from the tap itself.
            lastClickTime = currentTime.getTime()
        }
    }

    /**
     * The provider is assigned before anything else because every following call reads it. The
     * view is registered with the highlight data source under the provider's name.
     */
    public fun render(integrationProviderLocal: IntegrationProvider, context: Context, viewToHighlight: View) {
        this.integrationProvider = integrationProviderLocal
        ui.displayIcon(integrationProvider.iconUrl, integrationProvider.customClientIcon, integrationIconUrlExtension)
        ui.setDisplayName(integrationProvider.displayName.orEmpty(), integrationProvider.style)

        enableOrDisableIntegration(context)
        highlightViewDataSource.add(4, integrationProvider.name, viewToHighlight)
        integrationHighlight.onIntegrationLoaded()
    }

    /**
     * Uses the button itself as the view to highlight.
     */
    public fun render(integrationProviderLocal: IntegrationProvider, integrationImageButton: IntegrationImageButton, context: Context) {
        render(integrationProviderLocal, context, integrationImageButton)
    }

    /**
     * All methods default to no-ops, so implementers override only the ones they need.
     */
    public interface IntegrationHighlight {
        public fun onIntegrationLoaded() {}

        public fun onIntegrationClicked() {}
    }

    /**
     * Only showIntegrationAuthError and enable have no default and must be implemented. The
     * display and highlight methods default to doing nothing.
     */
    public interface Ui {
        public fun showIntegrationAuthError()

        public fun enable(enable: Boolean)

        public fun displayIcon(iconUrl: String?, customIcon: Int?, iconUrlExtension: String) {}

        public fun setDisplayName(displayName: String, style: String?) {}

        public fun showHighlight(viewToHighlight: View, style: Int?) {}

        public fun hideHighlightIfShown() {}
    }
}
