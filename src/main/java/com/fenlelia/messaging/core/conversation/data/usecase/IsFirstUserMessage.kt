package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.firstOrNull

class IsFirstUserMessage(
    private val loadMessageDatabase: LoadMessageFromDatabase,
) {
    suspend operator fun invoke(conversationRequest: ConversationRequest, messageId: Long): Boolean {
        val messages = loadMessageDatabase.execute(conversationRequest).firstOrNull() ?: emptyList()
        // Compares against the last message in list order that is not INTEGRATION or SYSTEM.
        // Returns false when no such message exists.
        return messages.lastOrNull { it.type != "INTEGRATION" && it.type != "SYSTEM" }?.id == messageId
    }
}
