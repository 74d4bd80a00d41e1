/*
 * Asks the messaging agent to mark a conversation as read and reports the outcome as a Result
 * instead of throwing.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.common.data.exceptions.ServerException
import com.fenlelia.messaging.core.conversation.data.MessagingAgent
import java.util.concurrent.CancellationException

class MarkConversationAsRead(private val messageAgent: MessagingAgent) {
    suspend operator fun invoke(conversationId: String): Result<Unit> = try {
        // A false reply becomes a ServerException, so it reaches the same failure path as errors
        // thrown by the agent.
        if (!messageAgent.markConversationAsRead(conversationId))
            throw ServerException()
        Result.success(Unit)
    } catch (e: Throwable) {
        // Cancellation must propagate instead of being wrapped as a failure
        if (e is CancellationException) throw e
        Result.failure(e)
    }
}
