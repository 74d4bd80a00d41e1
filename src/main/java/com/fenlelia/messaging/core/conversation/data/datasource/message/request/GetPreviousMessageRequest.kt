/*
 * Fetches the page of messages before the oldest one already held, through the same
 * getConversationMessages call as the other conversation requests. It then logs the conversation,
 * the user and the query map before returning the result.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.message.request

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesApiResult
import timber.log.Timber
import com.fenlelia.messaging.core.conversation.data.datasource.message.MessagesApiRest

internal class GetPreviousMessageRequest(
    val userId: String,
    override val conversationId: String,
    val oldestMessageId: String,
) : GetMessageRequest {

    override val type: Int = 2

    /**
     * Sets next and reverse to false and anchors the page at oldestMessageId, the reverse of
     * GetNewMessagesRequest.
     */
    private fun getToParameters(): Map<String, String> {
        return hashMapOf(
            "pageHash" to oldestMessageId,
            "next" to "false",
            "reverse" to "false",
            "expanded" to "true",
            "presenceStatus" to "true",
        )
    }

    override suspend fun execute(repository: MessagesApiRest): ConversationMessagesApiResult {
        val result = repository.getConversationMessages(userId, conversationId, getToParameters())
        // Builds the query map a second time just for the log line, and runs only after the call
        // returns, so a call that throws logs nothing.
        Timber.tag("MESSAGING_TAG").d("conversationId $conversationId user $userId to ${getToParameters()}")
        return result
    }
}
