/*
 * Marks a conversation as confirmed in VeldaLinMessageDatasource, then publishes a
 * ViewPresentedEvent with the conversation's ids.
 */
package veldalin

import app.events.EventBus
import app.rtm.event.ViewPresentedEvent
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

class VeldaLinMessageSaver(
    private val veldaLinMessageDatasource: VeldaLinMessageDatasource,
    private val trackerManager: EventBus,
) {

    fun confirm(conversationRequest: ConversationRequest) {
        // The save runs first and returns silently for requests it skips, while the event below is
        // published in either case.
        veldaLinMessageDatasource.saveConfirmation(conversationRequest)
        trackerManager.publish(
            ViewPresentedEvent(
                itemType = conversationRequest.itemType,
                itemId = conversationRequest.itemId,
                partnerId = conversationRequest.partnerId,
                conversationId = conversationRequest.conversationId,
                from = 5,
            )
        )
    }
}
