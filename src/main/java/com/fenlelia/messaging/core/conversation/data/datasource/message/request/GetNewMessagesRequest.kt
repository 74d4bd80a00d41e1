/*
 * Fetches the messages that come after a known message in one conversation. It builds the query
 * map and passes it with the user and conversation ids to MessagesApiRest.getConversationMessages,
 * returning the result unchanged.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.message.request

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.message.MessagesApiRest

internal class GetNewMessagesRequest(
    override val conversationId: String,
    val lastMessageId: String,
    val userId: String,
) : GetMessageRequest {

    /**
     * Among these requests, 1 marks the initial loads, 2 the previous page and 3 this one.
     */
    override val type: Int = 3

    /**
     * Sets next and reverse to true, where the previous-page request sets both to false, and
     * anchors the page at lastMessageId.
     */
    private fun getParameters(): Map<String, String> {
        return hashMapOf(
            "pageHash" to lastMessageId,
            "next" to "true",
            "reverse" to "true",
            "expanded" to "true",
            "presenceStatus" to "true",
        )
    }

    override suspend fun execute(repository: MessagesApiRest): ConversationMessagesApiResult {
        return repository.getConversationMessages(userId, conversationId, getParameters())
    }
}
