/*
 * Deletes a conversation for the current user through the inbox repository and reports the outcome
 * as a Result. A repository call that returns an unsuccessful result becomes success(false), while
 * a call that throws becomes a failure, and cancellation is rethrown.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.inbox.data.InboxRepository
import java.util.concurrent.CancellationException

@Mockable
open class DeleteConversation(
    private val inboxRepository: InboxRepository,
    private val getUserIdUseCase: GetUserIdUseCase
) {
    suspend fun execute(conversationRequest: ConversationRequest): Result<Boolean> {
        return try {
            // The user id is fetched on every call, so it is the user at deletion time.
            Result.success(
                inboxRepository.deleteConversation(
                    getUserIdUseCase.invoke(),
                    conversationRequest,
                    null
                ).isSuccess
            )
        } catch (e: Throwable) {
            // Cancellation must propagate instead of being wrapped as a failure
            if (e is CancellationException) {
                throw e
            }
            Result.failure(e)
        }
    }
}
