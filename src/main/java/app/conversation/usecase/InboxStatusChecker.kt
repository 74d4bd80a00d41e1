/*
 * Asks the repository to sync conversations for the current session id and the given email, and
 * returns its Boolean result in a Result. Any failure, including one while fetching the session
 * id, becomes a failed Result, while cancellation is rethrown.
 */
package app.conversation.usecase

import app.conversation.list.ConversationRepository
import app.session.SessionIdProvider
import java.util.concurrent.CancellationException

class InboxStatusChecker(
    private val inboxRepository: ConversationRepository,
    private val getUserIdUseCase: SessionIdProvider,
) {
    suspend fun checkInboxStatus(
        userEmail: String,
    ): Result<Boolean> =
        try {
            val id =
                getUserIdUseCase.getSessionId()

            Result.success(
                inboxRepository.syncConversations(
                    id,
                    userEmail,
                ),
            )
        } catch (e: Throwable) {
            // Cancellation is passed on instead of being wrapped
            if (e is CancellationException) throw e
            Result.failure(e)
        }
}
