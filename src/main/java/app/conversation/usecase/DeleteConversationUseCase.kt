/*
 * Deletes one conversation through the repository under the current session id and returns the
 * outcome as a Result instead of throwing. A tracking event is published before the attempt, then
 * one more for success or failure. Each event carries the request's partner and conversation ids
 * and passes through the caller's data function before it is built.
 */
package app.conversation.usecase

import app.conversation.list.ConversationRepository
import app.events.EventBus
import app.rtm.event.TrackingEvent
import app.rtm.event.TrackingEventBuilder
import app.session.SessionIdProvider
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.exceptions.DeleteConversationException
import java.util.concurrent.CancellationException

class DeleteConversationUseCase internal constructor(
    private val inboxRepository: ConversationRepository,
    private val getUserIdUseCase: SessionIdProvider,
    private val tracker: EventBus,
) {
    suspend fun deleteConversation(request: ConversationRequest, data: (TrackingEventBuilder) -> TrackingEventBuilder): Result<Unit> {
        // Event types: 5 = delete requested, 6 = delete succeeded, 7 = delete failed
        trackEvent(request, data, 5)
        val result = runCatching {
            val id = getUserIdUseCase.getSessionId()
            val result = inboxRepository.deleteConversation(
                id,
                request,
                null
            )
            if (result.isSuccess) {
                Unit
            } else {
                // A failed repository result becomes this exception around a fresh Throwable, so
                // the repository's own error is not carried along.
                throw DeleteConversationException(Throwable())
            }
        }.onFailure {
            // Cancellation escapes instead of becoming a failed Result, so the coroutine stops and
            // no outcome event is tracked.
            if (it is CancellationException) throw it
        }
        if (result.isSuccess) {
            trackEvent(request, data, 6)
        }
        if (result.exceptionOrNull() != null) {
            trackEvent(request, data, 7)
        }
        return result
    }

    private fun trackEvent(request: ConversationRequest, data: (TrackingEventBuilder) -> TrackingEventBuilder, eventType: Int) {
        val eventBuilder = TrackingEvent.EventBuilder()
            .type(eventType)
            .partnerId(request.partnerId)
            .conversationId(request.conversationId)
        tracker.publish(data(eventBuilder).build())
    }
}
