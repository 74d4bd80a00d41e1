/*
 * Loads the first page of a conversation whose id is already known. It sends the conversation id
 * with a query map that has no pageHash anchor.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.message.request

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.message.MessagesApiRest

internal class InitialiseWithConversationIdRequest(
    override val conversationId: String,
    val userId: String,
) : GetMessageRequest {

    /**
     * Shares type 1 with InitialiseWithConversationInfoRequest, because both perform an initial
     * load.
     */
    override val type: Int = 1

    /**
     * Has no pageHash, next or reverse-paging anchor, unlike the paging requests.
     */
    private fun getToParameters(): Map<String, String> {
        return hashMapOf(
            "expanded" to "true",
            "reverse" to "false",
            "presenceStatus" to "true",
        )
    }

    override suspend fun execute(repository: MessagesApiRest): ConversationMessagesApiResult {
        return repository.getConversationMessages(userId, conversationId, getToParameters())
    }
}
