/*
 * Handles a tap on one conversation alert action and records it. onAlertActionClicked first routes
 * the action by its url and presentation style, synchronously on the caller's thread. Then
 * trackAlertClick launches a coroutine in the presenter's context that waits for the current
 * conversation request and publishes a click event built from that request and the alert fields.
 * Tracking runs on every tap, whether or not the url passed the guard.
 */
package app.alerts

import com.fenlelia.messaging.core.common.data.tracking.events.ConversationAlertClickedEvent
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlertAction
import app.conversation.ConversationRequestStore
import app.events.EventBus
import app.messaging.ui.InteractionGuard
import app.mvp.CoroutinePresenter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class ConversationAlertActionHandler(
    coroutineContext: CoroutineContext,
    private val ui: Ui,
    private val messagingConversationAlertActionClickedProvider: AlertActionHandler,
    private val conversationAlertActionClickUi: AdStateRepository,
    private val urlValidator: InteractionGuard,
    private val conversationRequestPublisher: ConversationRequestStore,
    private val trackerManager: EventBus
) : CoroutinePresenter(coroutineContext) {

    /**
     * Implemented by the view holder, so the handler can report a rejected url without touching
     * views.
     */
    interface Ui {
        fun showInvalidUrlError()
    }

    fun onAlertActionClicked(alertId: String, alertType: String, alertTitle: String, action: ConversationAlertAction) {
        // A url the guard rejects never reaches either handler; the "custom" presentation style
        // goes to the injected alert handler, and every other style goes to onActionClick.
        if (urlValidator.isValid(action.url)) {
            if (action.presentationStyle == "custom") {
                messagingConversationAlertActionClickedProvider.handle(action)
            } else {
                conversationAlertActionClickUi.onActionClick(action)
            }
        } else {
            ui.showInvalidUrlError()
        }
        trackAlertClick(alertId, alertType, alertTitle, action)
    }

    private fun trackAlertClick(alertId: String, alertType: String, alertTitle: String, action: ConversationAlertAction) {
        launch {
            // If the request store yields null, the coroutine ends and no event is published.
            val request = conversationRequestPublisher.awaitRequest() ?: return@launch
            val conversationId = request.conversationId
            val itemId = request.itemId
            val itemType = request.itemType
            val partnerId = request.partnerId
            val text = action.text
            val url = action.url
            trackerManager.publish(
                ConversationAlertClickedEvent(
                    itemType = itemType,
                    itemId = itemId,
                    partnerId = partnerId,
                    conversationId = conversationId,
                    origin = 6,
                    alertId = alertId,
                    alertType = alertType,
                    alertTitle = alertTitle,
                    redirectUrl = url,
                    redirectTitle = text
                )
            )
        }
    }
}
