/*
 * Deletes one conversation for the current user through the inbox repository and reports it to the
 * tracker with two events: one before the call, then one for completion or failure. Both a thrown
 * error and a result whose isSuccess is false come back as a failed Result. Only cancellation
 * escapes as an exception.
 */
package com.fenlelia.messaging.core.inbox.data.usecase

import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.DeleteConversationEvent
import com.fenlelia.messaging.core.common.data.tracking.events.MessagingBaseEventBuilder
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.exceptions.DeleteConversationException
import com.fenlelia.messaging.core.inbox.data.InboxRepository

import java.util.concurrent.CancellationException

class DeleteConversationUseCase(
    private val inboxRepository: InboxRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val tracker: TrackerManager
) {
    /**
     * The builder already carries the status and the request's ids when the caller's lambda gets
     * it, so the lambda can add fields or overwrite these before build.
     */
    private fun trackEvent(
        request: ConversationRequest,
        eventBuilder: (MessagingBaseEventBuilder) -> MessagingBaseEventBuilder,
        status: Int
    ) {
        val event = DeleteConversationEvent.Builder()
            .status(status)
            .partnerId(request.partnerId)
            .conversationId(request.conversationId)

        tracker.trackEvent(
            eventBuilder(event).build()
        )
    }

    suspend fun execute(
        request: ConversationRequest,
        eventBuilder: (MessagingBaseEventBuilder) -> MessagingBaseEventBuilder
    ): Result<Unit> {
        // Tracking status codes: 5 = started, 6 = succeeded, 7 = failed
        trackEvent(request, eventBuilder, TrackingEventStatus.STATUS_EXECUTING)

        val deleteResult = try {
            Result.success(
                inboxRepository.deleteConversation(
                    getUserIdUseCase.invoke(),
                    request,
                    null
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates, instead of turning into a
            // failed Result and a failure event.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        return deleteResult.fold(
            onSuccess = {
                if (it.isSuccess) {
                    Result.success(Unit)
                } else {
                    // A repository value whose isSuccess is false becomes this exception around a
                    // bare Throwable, so the caller gets no underlying cause.
                    Result.failure(DeleteConversationException(Throwable()))
                }
            },
            onFailure = { Result.failure(it) }
        ).onSuccess {
            // Tracking runs after the fold, so the completed or failed event always matches the
            // Result that is returned.
            trackEvent(request, eventBuilder, TrackingEventStatus.STATUS_COMPLETED)
        }.onFailure {
            trackEvent(request, eventBuilder, TrackingEventStatus.STATUS_FAILED)
        }
    }
}
