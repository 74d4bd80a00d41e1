/*
 * Deletes a list of conversations one after another and returns how many succeeded. It first makes
 * one bulk request id, records an executing delete event and a bulk event, then calls the
 * repository once per id with that same bulk id. Each result ends as a success or a failure, and a
 * per-conversation completed or failed event is recorded. Errors other than cancellation are
 * counted as failures rather than thrown, so the remaining ids are still processed.
 */
package com.fenlelia.messaging.core.inbox.data.usecase

import com.fenlelia.messaging.core.common.data.exceptions.ServerException
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.BulkDeleteConversationEvent
import com.fenlelia.messaging.core.common.data.tracking.events.DeleteConversationEvent
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.common.utils.mapError
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.exceptions.DeleteConversationException
import com.fenlelia.messaging.core.inbox.data.InboxRepository
import java.util.UUID
import java.util.concurrent.CancellationException

@Suppress("TooGenericExceptionCaught")
public class DeleteBulkConversationsUseCase internal constructor(
    private val inboxRepository: InboxRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val tracker: TrackerManager,
) {
    /**
     * Deletes and returns number of successful conversations
     */
    public suspend fun execute(
        conversationsIds: List<String>,
        isAllSelected: Boolean,
        trackingFrom: Int,
    ): Int {
        // A new random id is made for each call. It is sent with every delete in this batch and
        // recorded in the bulk event.
        val bulkRequestId = UUID.randomUUID().toString()

        tracker.trackEvent(
            DeleteConversationEvent(
                from = trackingFrom,
                status = TrackingEventStatus.STATUS_EXECUTING,
            ),
        )

        // The bulk event is recorded as completed, with the full id list and its size, before any
        // deletion has run.
        trackBulkDeleteConversationEvent(
            bulkRequestId = bulkRequestId,
            conversationsIds = conversationsIds,
            isAllSelected = isAllSelected,
            from = trackingFrom,
        )

        // The ids are handled in order, and a failure does not stop the loop. With three ids where
        // the second fails, the result is 2. An empty list returns 0, but both earlier events are
        // still recorded. A repeated id is deleted again.
        return conversationsIds.map { conversationId ->
            (
                try {
                    // The user id is looked up again for each conversation, so an error from that
                    // lookup fails only that id.
                    val result = inboxRepository.deleteConversation(
                        userId = getUserIdUseCase(),
                        conversationRequest = ConversationRequest(conversationId = conversationId),
                        bulkRequestId = bulkRequestId,
                    )

                    // A result that reports no success becomes a ServerException, which mapError
                    // then wraps in DeleteConversationException.
                    if (!result.isSuccess) {
                        throw ServerException()
                    }
                    Result.success(Unit)
                } catch (throwable: Throwable) {
                    // Cancellation must propagate instead of being counted as a failed deletion
                    if (throwable is CancellationException) throw throwable
                    Result.failure(throwable)
                }
                ).mapError { throwable ->
                when (throwable) {
                    is ServerException -> DeleteConversationException(throwable)
                    else -> throwable
                }
            }.also { result ->
                if (result.isSuccess) {
                    tracker.trackEvent(
                        DeleteConversationEvent(
                            conversationId = conversationId,
                            from = trackingFrom,
                            status = TrackingEventStatus.STATUS_COMPLETED,
                        ),
                    )
                }
                // A Result is either a success or a failure, so each id gets exactly one of the
                // two events.
                if (result.exceptionOrNull() != null) {
                    tracker.trackEvent(
                        DeleteConversationEvent(
                            conversationId = conversationId,
                            from = trackingFrom,
                            status = TrackingEventStatus.STATUS_FAILED,
                        ),
                    )
                }
            }
        }.count { it.isSuccess }
    }

    private fun trackBulkDeleteConversationEvent(
        bulkRequestId: String,
        conversationsIds: List<String>,
        isAllSelected: Boolean,
        from: Int,
    ) {
        tracker.trackEvent(
            BulkDeleteConversationEvent(
                from = from,
                status = TrackingEventStatus.STATUS_COMPLETED,
                bulkRequestId = bulkRequestId,
                conversationListIds = conversationsIds,
                numberOfConversations = conversationsIds.size,
                allSelected = isAllSelected,
            ),
        )
    }
}
