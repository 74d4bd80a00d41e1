/*
 * Removes a conversation's message template list through the update DAO and reports the outcome as
 * a Result. A flag fixed at construction gates the removal.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.UpdateConversationDAO
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

import java.util.concurrent.CancellationException

class RemoveMessageTemplateList(
    private val updateConversationDAO: UpdateConversationDAO,
    private val isActiveMessageTemplate : Boolean,
) {

    suspend fun execute(
        conversationRequest: ConversationRequest
    ): Result<Boolean> =
        try {
            // When the flag is false, the DAO is not called and the result is success(false). That
            // looks the same as the DAO itself returning false.
            val result = if (!isActiveMessageTemplate) false
            else updateConversationDAO.removeMessageTemplateList(conversationRequest)
            Result.success(result)
        } catch (
            @Suppress("TooGenericExceptionCaught") failure: Throwable,
        ) {
            // Cancellation is rethrown so the coroutine stops. Other errors are returned as
            // failures.
            if (failure is CancellationException) throw failure
            Result.failure(failure)
        }
}
