/*
 * Passes a message id straight to the messaging agent and returns its boolean deletion result.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.MessagingAgent

class DeleteMessage(private val messagingAgent: MessagingAgent) {
    suspend fun execute(messageId: Long): Boolean {
        return messagingAgent.deleteMessage(messageId)
    }
}
