/*
 * Deletes a batch of conversations one at a time through the repository and reports progress on
 * the event bus. deleteConversations first publishes a delete event with action 5 and a started
 * event tied to a new request id. For each id it then fetches the session id and calls the
 * repository, and the mapper below rewraps any failure. Each conversation gets its own success
 * (action 6) or failure (action 7) event, and the caller receives the number of successful
 * deletions.
 */
package app.conversation.usecase

import app.conversation.exceptions.ErrorCodeException
import app.conversation.list.ConversationRepository
import app.events.EventBus
import app.rtm.event.ConversationDeleteEvent
import app.rtm.event.ConversationDeleteStartedEvent
import app.session.SessionIdProvider
import app.utils.mapFailure
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.exceptions.DeleteConversationException
import java.util.UUID
import java.util.concurrent.CancellationException

class DeleteConversationsUseCase(
    private val inboxRepository: ConversationRepository,
    private val getUserIdUseCase: SessionIdProvider,
    private val tracker: EventBus,
) {
    private fun trackDeletionStarted(
        deleteRequestId: String,
        conversationsIds: List<String>,
        isLocal: Boolean,
        deleteSource: Int,
    ) {
        tracker.publish(
            ConversationDeleteStartedEvent(
                deleteSource = deleteSource,
                action = 6,
                deleteRequestId = deleteRequestId,
                deletedConversationsIds = conversationsIds,
                deletedConversationsCount = conversationsIds.size,
                isLocal = isLocal,
            ),
        )
    }

    suspend fun deleteConversations(
        ids: List<String>,
        deleteAction: Boolean,
        deleteSource: Int,
    ): Int {
        // One request id is made per call and shared by the started event and every repository
        // call in the batch.
        val deleteRequestId = UUID.randomUUID().toString()
        tracker.publish(
            ConversationDeleteEvent(
                deleteSource = deleteSource,
                action = 5,
            ),
        )
        // The deleteAction flag is passed on as the started event's isLocal field.
        trackDeletionStarted(deleteRequestId, ids, deleteAction, deleteSource)
        val results =
            ids.map { id ->
                val deleteResult: Result<Unit> =
                    try {
                        // The session id is fetched for each conversation inside the try, so a
                        // failure here counts only against that conversation and the loop goes on.
                        val userId = getUserIdUseCase.getSessionId()
                        val response =
                            inboxRepository.deleteConversation(
                                userId = userId,
                                request = ConversationRequest(id),
                                requestId = deleteRequestId,
                            )
                        // A response that is not successful becomes an ErrorCodeException, which
                        // the mapper turns into DeleteConversationException.
                        if (!response.isSuccess) {
                            throw ErrorCodeException()
                        }
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        // Cancellation is passed on instead of being counted as a failed deletion
                        if (e is CancellationException) throw e
                        Result.failure(e)
                    }
                deleteResult.run {
                    mapFailure(DeleteConversationErrorMapper())
                }.onSuccess {
                    tracker.publish(
                        ConversationDeleteEvent(
                            deleteSource = deleteSource,
                            conversationId = id,
                            action = 6,
                        ),
                    )
                }.onFailure {
                    tracker.publish(
                        ConversationDeleteEvent(
                            deleteSource = deleteSource,
                            conversationId = id,
                            action = 7,
                        ),
                    )
                }
            }
        // Failures are never thrown to the caller: three ids with one failing return 2, and an
        // empty list returns 0 after only the two start events.
        return results.count(Result<Unit>::isSuccess)
    }

    /**
     * Wraps only ErrorCodeException in DeleteConversationException and passes every other error
     * through unchanged.
     */
    class DeleteConversationErrorMapper : (Throwable) -> Throwable {
        override fun invoke(error: Throwable): Throwable =
            when (error) {
                is ErrorCodeException -> DeleteConversationException(error)
                else -> error
            }
    }
}
