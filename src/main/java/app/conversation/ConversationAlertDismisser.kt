/*
 * Resolves the session id, then asks the sync repository to sync the given alert within the
 * conversation, wrapping its Boolean in a Result.
 */
package app.conversation

import app.session.SessionIdProvider
import java.util.concurrent.CancellationException
import messaging.repository.ConversationSyncRepository

class ConversationAlertDismisser(
    private val conversationAlertRepository: ConversationSyncRepository,
    private val getUserIdUseCase: SessionIdProvider
) {

    suspend fun dismissAlert(alertId: String, conversationId: String): Result<Boolean> =
        try {
            val userId = getUserIdUseCase.getSessionId()
            // A failure while fetching the session id skips the repository call and comes back as
            // Result.failure.
            Result.success(conversationAlertRepository.syncConversation(userId, alertId, conversationId))
        } catch (e: Throwable) {
            // Cancellation must propagate to the calling coroutine
            if (e is CancellationException) throw e
            Result.failure(e)
        }
}
