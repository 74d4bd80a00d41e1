/*
 * Throttles taps on a message template and reports when a template is shown. A click reaches
 * messageTemplateAction only if at least timeToWaitBeforeEnableClickingInMilliseconds has passed
 * since the last click that got through, which lastClickTime records. Reporting a shown template
 * launches a coroutine in the presenter's scope that reads the current conversation request and,
 * when there is one, sends a completed shown event that joins conversation and template fields.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.MessageTemplateShownEvent
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.ui.messagetemplate.MessageTemplateAction
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MessageTemplateItemPresenter(
    coroutineContext: CoroutineContext,
    private val messageTemplateAction: MessageTemplateAction,
    private val timeToWaitBeforeEnableClickingInMilliseconds: Long,
    private val currentTime: TimeProvider,
    private val conversationRequestPublisher: ConversationRequestPublisher,
    private val trackerManager: TrackerManager,
) : CoroutineScopePresenter(coroutineContext) {

    /**
     * Time of the last click that got through, in TimeProvider's units; starting at 0 lets the
     * first click pass whenever the current time is at least the wait.
     */
    private var lastClickTime: Long = 0

    fun onMessageTemplateClicked(messageTemplate: MessageTemplate) {
        // With a 1000 ms wait and the last click at 5000, a click at 5600 (gap 600) is dropped and
        // one at 6000 (gap 1000) passes.
        if (currentTime.getTime() - lastClickTime >= timeToWaitBeforeEnableClickingInMilliseconds) {
            messageTemplateAction.onMessageTemplateClick(messageTemplate)

            lastClickTime = currentTime.getTime()
        }
    }

    fun trackShowTemplate(messageTemplate: MessageTemplate) {
        launch {
            // With no conversation request the coroutine ends and no event is tracked.
            val conversationRequest = conversationRequestPublisher.conversationRequestSuspend() ?: return@launch

            trackerManager.trackEvent(
                MessageTemplateShownEvent(
                    conversationId = conversationRequest.conversationId,
                    itemType = conversationRequest.itemType,
                    itemId = conversationRequest.itemId,
                    partnerId = conversationRequest.partnerId,
                    status = TrackingEventStatus.STATUS_COMPLETED,
                    analyzedMessageId = messageTemplate.analyzedMessageId,
                    messageTemplateId = messageTemplate.id,
                    messageTemplateText = messageTemplate.text,
                    position = messageTemplate.position,
                ),
            )
        }
    }
}
