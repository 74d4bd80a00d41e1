package com.fenlelia.messaging.core.conversation.data.datasource.message.request

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.message.MessagesApiRest

/**
 * A page of messages to fetch. type: 1 initialise, 2 previous page, 3 new messages.
 */
interface GetMessageRequest {
    val type: Int
    val conversationId: String

    suspend fun execute(repository: MessagesApiRest): ConversationMessagesApiResult
}
