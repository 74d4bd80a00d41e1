/*
 * Drives one integration action item: initialize subscribes to the conversation request publisher,
 * stores each request it receives and tracks that the action was shown. A click that passes the
 * throttle fetches the provider list in a coroutine and looks up the provider by the action's
 * name. It then either hands the action to the host's click provider when the presentation style
 * is custom, or asks the click UI to show the integration fragment, and tracks a click event. The
 * stored request and the last click time are shared state, so events carry conversation details
 * only after initialize has delivered a request.
 */
package com.fenlelia.messaging.core.integration.ui

import android.content.Context
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.IntegrationActionShownEvent
import com.fenlelia.messaging.core.common.data.tracking.events.IntegrationClickedEvent
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.common.ui.utils.attachToConversationRequestPublisher
import com.fenlelia.messaging.core.common.data.utils.filterByName
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.prefixWithCallbackUrl
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction
import com.fenlelia.messaging.core.integration.data.usecase.IntegrationProviderList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import timber.log.Timber

internal class IntegrationActionItemPresenter(
    coroutineContext: CoroutineContext,
    private val integrationProviderList: IntegrationProviderList,
    private val trackerManager: TrackerManager,
    private val integrationClickUi: IntegrationClickUi,
    private val timeToWaitBeforeEnableClickingInMilliseconds: Long,
    private val currentTime: TimeProvider,
    private val messagingIntegrationActionClickedProvider: MessagingIntegrationActionClickedProvider,
    private val conversationRequestPublisher: ConversationRequestPublisher,
) : CoroutineScopePresenter(coroutineContext) {
    /**
     * Starts at zero, so the first click is accepted once getTime() is at least the wait value;
     * Long.MAX_VALUE makes the difference negative, since getTime() minus the maximum never
     * overflows for a non-negative time.
     */
    private var lastClickTime: Long = 0
    /**
     * Stays null until the publisher delivers a request; until then every tracked event and custom
     * click carries null conversation fields.
     */
    private var conversationRequest: ConversationRequest? = null

    /**
     * Called by the renderer on each bind; a null action is allowed and yields a shown event with
     * null name and label.
     */
    fun initialize(integrationAction: IntegrationAction?) {
        // The helper gets the publisher and the currently stored request; each request handed to
        // the callback is stored before tracking, so the shown event uses that request, and the
        // event is tracked each time the callback runs.
        attachToConversationRequestPublisher(conversationRequestPublisher, conversationRequest) { conversationRequest ->
            this@IntegrationActionItemPresenter.conversationRequest = conversationRequest
            trackIntegrationActionShown(integrationAction)
        }
    }

    /**
     * The context is only forwarded to the custom click provider; the fragment path does not use
     * it.
     */
    fun onIntegrationActionClicked(context: Context, integrationAction: IntegrationAction) {
        // Ignore clicks until the wait time since the last handled click has passed
        if (currentTime.getTime() - lastClickTime >= timeToWaitBeforeEnableClickingInMilliseconds) {
            // lastClickTime blocks clicks while this coroutine runs and is set again at its end.
            // The wait therefore counts from when handling finished, not from the tap. For example,
            // with a 1000 ms wait and handling ending at t=5000, clicks are ignored until t=6000.
            lastClickTime = Long.MAX_VALUE
            launch {
                // A Result: on failure nothing is shown or tracked, and the exception is logged
                // below.
                val integrationProviderListResult = integrationProviderList.execute()
                if (integrationProviderListResult.isSuccess) {
                    // Cannot throw here because success was checked just above.
                    val listResult = integrationProviderListResult.getOrThrow()
                    // When filterByName returns null the click is dropped with nothing shown,
                    // tracked or logged, and clicks are still re-enabled at the end.
                    val provider = listResult.filterByName(integrationAction.integrationName)
                    if (provider != null) {
                        // The same derived callback name goes to both the custom provider and the
                        // fragment.
                        val integrationUniqueName = integrationAction.integrationName.prefixWithCallbackUrl()

                        // Case-insensitive, so "Custom" or "CUSTOM" also route to the host
                        // provider; any other value uses the built-in fragment.
                        val isCustomPresentationStyle = integrationAction.extractPresentationStyle().equals(
                            "custom",
                            ignoreCase = true,
                        )
                        if (isCustomPresentationStyle) {
                            messagingIntegrationActionClickedProvider.onIntegrationActionClicked(
                                context = context,
                                integrationName = integrationAction.integrationName,
                                integrationFlow = integrationAction.hRef,
                                integrationCallback = integrationUniqueName,
                                conversationRequest = conversationRequest,
                            )
                        } else {
                            // The matched provider object is passed along with the action's name,
                            // href, callback name and label.
                            integrationClickUi.showIntegrationFragment(
                                provider,
                                integrationAction.integrationName,
                                integrationAction.hRef,
                                integrationUniqueName,
                                integrationAction.label,
                            )
                        }

                        // Tracked after either path, with isTrigger fixed to false; provider
                        // fields come from the matched provider and conversation fields from the
                        // stored request, which may still be null.
                        trackerManager.trackEvent(
                            IntegrationClickedEvent(
                                itemType = conversationRequest?.itemType,
                                itemId = conversationRequest?.itemId,
                                partnerId = conversationRequest?.partnerId,
                                conversationId = conversationRequest?.conversationId,
                                integrationName = integrationAction.integrationName,
                                integrationLabel = provider.displayName,
                                customIcon = provider.customClientIcon,
                                iconUrl = provider.iconUrl,
                                isHtml = provider.isHtml,
                                integrationHRef = integrationAction.hRef,
                                clickToActionLabel = integrationAction.label,
                                isTrigger = false,
                            ),
                        )
                    }
                }

                // Only a failed fetch reaches the log; a success gives a null exception and logs
                // nothing.
                integrationProviderListResult.exceptionOrNull()?.let {
                    Timber.tag("MESSAGING_TAG").e(it)
                }

                // Reached after a success, an unmatched name and a failed fetch alike, so each of
                // them ends with the normal wait.
                lastClickTime = currentTime.getTime()
            }
        }
    }

    /**
     * The action and the stored request may each be null; their null fields go into the event
     * unchanged.
     */
    private fun trackIntegrationActionShown(integrationAction: IntegrationAction?) {
        val conversationEntryPoint = integrationAction?.label
        val integrationName = integrationAction?.integrationName

        trackerManager.trackEvent(
            IntegrationActionShownEvent(
                itemType = conversationRequest?.itemType,
                itemId = conversationRequest?.itemId,
                partnerId = conversationRequest?.partnerId,
                conversationId = conversationRequest?.conversationId,
                integrationName = integrationName,
                clickToActionLabel = conversationEntryPoint,
            ),
        )
    }
}
