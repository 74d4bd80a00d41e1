/*
 * Deletes a conversation for the session's user and returns a Result; exceptions other than
 * cancellation become Result.failure.
 */
package app.conversation

import app.conversation.list.ConversationRepository
import app.session.SessionIdProvider
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import java.util.concurrent.CancellationException

open class ConversationDeleter(
    private val inboxRepository: ConversationRepository,
    private val getUserIdUseCase: SessionIdProvider
) {

    open suspend fun deleteConversation(conversationRequest: ConversationRequest): Result<Boolean> =
        try {
            val userId = getUserIdUseCase.getSessionId()
            // When the repository's result is not successful, this returns success(false), not a
            // failure; only thrown errors produce Result.failure.
            Result.success(inboxRepository.deleteConversation(userId, conversationRequest, null).isSuccess())
        } catch (e: Throwable) {
            // Cancellation must propagate to the calling coroutine
            if (e is CancellationException) throw e
            Result.failure(e)
        }
}
