/*
 * Loads the first page of a conversation when only the item and the partner are known. It looks
 * the conversation up by item type, item id and partner id rather than by conversation id.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.message.request

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.message.MessagesApiRest

internal class InitialiseWithConversationInfoRequest(
    val itemType: String,
    val itemId: String,
    val partnerId: String,
    val userId: String,
) : GetMessageRequest {

    override val type: Int = 1

    /**
     * Fixed and never sent to the server, since the lookup in execute goes by item and partner.
     */
    override val conversationId: String = ""

    private fun getToParameters(): Map<String, String> {
        return hashMapOf(
            "expanded" to "true",
            "reverse" to "false",
            "presenceStatus" to "true",
        )
    }

    /**
     * Uses the by-item endpoint with the same query map as InitialiseWithConversationIdRequest.
     */
    override suspend fun execute(repository: MessagesApiRest): ConversationMessagesApiResult {
        return repository.getConversationMessagesByItem(userId, itemType, itemId, partnerId, getToParameters())
    }
}
