/*
 * Records shown message templates in two separate ways. One is a throttled synchronous path that
 * hands the template to the template action. The other is a coroutine path that waits for the
 * current conversation request and publishes a shown event on the event bus. The throttle's state
 * is the single timestamp below.
 */
package app.conversation.input

import app.conversation.ConversationRequestStore
import app.events.EventBus
import app.messaging.template.MessageTemplateAction
import app.mvp.CoroutinePresenter
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.data.tracking.events.MessageTemplateShownEvent
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Tracks the shown message templates and debounces them by the given minimum interval.
 */
class MessageTemplateTracker(
    coroutineContext: CoroutineContext,
    private val messageTemplateAction: MessageTemplateAction,
    private val minIntervalMillis: Long,
    private val currentTime: TimeProvider,
    private val conversationRequestPublisher: ConversationRequestStore,
    private val trackerManager: EventBus,
) : CoroutinePresenter(coroutineContext) {

    /**
     * Starts at zero, so the first report passes once the clock reads at least minIntervalMillis.
     */
    private var lastShownTime: Long = 0

    fun reportTemplateShown(messageTemplate: MessageTemplate) {
        val now = currentTime.timeMillis()
        // Example: with a 1000 ms interval and a last report at 5000, a call at 5600 is dropped,
        // and a call at 6000 is tracked.
        if (now - lastShownTime < minIntervalMillis) {
            return
        }

        messageTemplateAction.track(messageTemplate)

        // The clock is read again after tracking, so the next window starts when tracking returns
        // rather than at now.
        lastShownTime = currentTime.timeMillis()
    }

    fun trackTemplateShown(messageTemplate: MessageTemplate) {
        launch {
            // When no request arrives, nothing is published, and the template is not kept for
            // later.
            val request = conversationRequestPublisher.awaitRequest() ?: return@launch
            val conversationId = request.conversationId
            val itemId = request.itemId
            val itemType = request.itemType
            val partnerId = request.partnerId
            with(messageTemplate) {
                trackerManager.publish(
                    MessageTemplateShownEvent(
                        conversationId = conversationId,
                        itemType = itemType,
                        itemId = itemId,
                        recipientId = partnerId,
                        pageType = 6,
                        shownTemplate = text,
                        buttonIndex = position,
                        analyzedMessageId = analyzedMessageId,
                        templateIdentifier = id
                    )
                )
            }
        }
    }
}
