/*
 * Returns the messaging agent's database flow of messages for a request, unchanged;
 * IsFirstUserMessage reads its first emitted list to find the last non-INTEGRATION, non-SYSTEM
 * message in list order.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.MessagingAgent
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

class LoadMessageFromDatabase(
    private val messagingAgent: MessagingAgent
) {

    fun execute(request: ConversationRequest): Flow<List<MessageModel>> =
        messagingAgent.getMessagesFromDatabase(request)
}
