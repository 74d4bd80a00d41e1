/*
 * Handles taps on integration action labels. On selection it waits for the conversation request
 * callback, stores the request and publishes a click event. On a click it debounces, fetches
 * providers and matches one by the action's integration name. It then either hands off to the
 * request launcher or opens an integration fragment, and publishes a shown event. The stored
 * conversation request is shared by both tracking events and the launcher, so work done before it
 * arrives carries null ids.
 */
package integration

import android.content.Context
import app.conversation.ConversationRequestStore
import app.conversation.resourceKeyFor
import app.events.EventBus
import app.integration.IntegrationProviderLoader
import timber.log.Timber
import app.messaging.findProviderByName
import app.messaging.ui.attachToConversationRequestPublisher
import app.mvp.CoroutinePresenter
import app.rtm.event.IntegrationActionClickedEvent
import com.fenlelia.messaging.core.common.data.tracking.events.IntegrationActionShownEvent
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

internal class IntegrationActionClickPresenter(
    coroutineContext: CoroutineContext,
    private val integrationProviderList: IntegrationProviderLoader,
    private val trackerManager: EventBus,
    private val integrationClickUi: IntegrationFragmentHost,
    private val debounceIntervalMillis: Long,
    private val currentTime: TimeProvider,
    private val messagingIntegrationActionClickedProvider: RequestLauncher,
    private val conversationRequestPublisher: ConversationRequestStore
) : CoroutinePresenter(coroutineContext) {

    /**
     * Null until the callback in onActionSelected delivers a request, which is why every event
     * field reads it through a safe call.
     */
    private var conversationRequest: ConversationRequest? = null
    /**
     * Starts at zero, so the first click passes once now is at least debounceIntervalMillis. It is
     * written when a click is accepted and again after the fetch ends.
     */
    private var lastClickTime: Long = 0

    /**
     * The click event is published inside the callback rather than right away, so it carries the
     * conversation fields. Each time the callback runs, one more event goes out.
     */
    fun onActionSelected(action: IntegrationAction?) {
        attachToConversationRequestPublisher(
            this,
            conversationRequestPublisher,
            conversationRequest
        ) {
            conversationRequest = it
            trackClick(action)
        }
    }

    fun onActionClicked(context: Context, integrationAction: IntegrationAction) {
        val now = currentTime.currentTimeMillis()
        // With an interval of 500, an accepted click at 10_000 stores 10_000. A click at 10_300
        // gives 300 < 500 and returns, while one at 10_600 gives 600 and goes on.
        if (now - lastClickTime < debounceIntervalMillis) {
            // Ignore this click, as it happened too quickly after the last one.
            return
        }
        lastClickTime = now
        // If no provider matches the action's integration name, or the fetch fails, nothing opens
        // and no shown event is published. The failure is only logged.
        launch {
            // Attempt to fetch integration providers
            integrationProviderList.fetchIntegrationProviders()
                .onSuccess { providers ->
                    findProviderByName(providers, integrationAction.integrationName)?.let { provider ->
                        val resourceKey = resourceKeyFor(integrationAction.integrationName)
                        // The comparison ignores case, so "Custom" or "CUSTOM" take the launcher
                        // branch, which alone receives the conversation request. Any other style
                        // opens the fragment, with the action label passed along.
                        if (getActionPresentationStyle(integrationAction).equals("custom", true)) {
                            messagingIntegrationActionClickedProvider.launch(
                                context,
                                integrationAction.integrationName,
                                integrationAction.hRef,
                                resourceKey,
                                conversationRequest
                            )
                        } else {
                            integrationClickUi.showIntegrationFragment(
                                provider,
                                integrationAction.integrationName,
                                integrationAction.hRef,
                                resourceKey,
                                integrationAction.label
                            )
                        }
                        // Track action shown
                        trackerManager.publish(
                            IntegrationActionShownEvent(
                                itemType = conversationRequest?.itemType,
                                itemId = conversationRequest?.itemId,
                                partnerId = conversationRequest?.partnerId,
                                conversationId = conversationRequest?.conversationId,
                                scope = integrationAction.integrationName,
                                hRef = integrationAction.hRef,
                                integrationName = provider.displayName,
                                customClientIcon = provider.customClientIcon,
                                iconUrl = provider.iconUrl,
                                labelLink = integrationAction.label,
                                isHtmlLanding = provider.isHtml,
                                isFromMessage = false
                            )
                        )
                    }
                }
                .onFailure { error ->
                    Timber.tag("MESSAGING_TAG").e(error)
                }
            // Set again once the fetch has finished, on success or failure. A second click during
            // the fetch is measured against the time the first click was accepted.
            lastClickTime = currentTime.currentTimeMillis()
        }
    }

    /**
     * Values are read when the callback fires. A null action yields null scope and label, but the
     * event is still published.
     */
    private fun trackClick(action: IntegrationAction?) {
        val labelLink: String? = action?.label
        val integrationName: String? = action?.integrationName
        val conversationId: String? = conversationRequest?.conversationId
        val itemId = conversationRequest?.itemId
        val itemType = conversationRequest?.itemType
        val partnerId = conversationRequest?.partnerId
        trackerManager.publish(
            IntegrationActionClickedEvent(
                itemId = itemId,
                itemType = itemType,
                partnerId = partnerId,
                conversationId = conversationId,
                scope = integrationName,
                labelLink = labelLink
            )
        )
    }
}
