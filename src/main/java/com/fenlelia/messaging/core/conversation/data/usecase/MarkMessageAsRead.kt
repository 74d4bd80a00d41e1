/*
 * Wraps the messaging agent's mark-as-read call in a Result, so callers get either a success
 * holding the agent's Boolean or a failure holding the thrown error. One overload builds the
 * request from raw ids and checks them first. The other passes a prepared request straight
 * through.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.MessagingAgent
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

import java.util.concurrent.CancellationException

class MarkMessageAsRead(private val messageAgent: MessagingAgent) {

    suspend fun execute(conversationId: String?, messageId: String?): Result<Boolean> =
        try {
            val result =
                if (conversationId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
                    false
                } else {
                    messageAgent.markMessageAsRead(ConversationRequest(conversationId), messageId)
                }
            Result.success(result)
        } catch (
            @Suppress("TooGenericExceptionCaught") failure: Throwable,
        ) {
            // Cancellation is rethrown so coroutine cancellation still propagates. Every other
            // Throwable becomes a failed Result.
            if (failure is CancellationException) throw failure
            Result.failure(failure)
        }

    suspend fun execute(request: ConversationRequest, messageServerId: String): Result<Boolean> =
        try {
            Result.success(messageAgent.markMessageAsRead(request, messageServerId))
        } catch (
            @Suppress("TooGenericExceptionCaught") failure: Throwable,
        ) {
            if (failure is CancellationException) throw failure
            Result.failure(failure)
        }
}
