/*
 * Turns the response of a create-conversation call into a ConversationMessagesDTO, mapping
 * returned messages against the locally held MessageModel; the DTO is always marked as not from
 * cache and carries no previous page hash.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.mapper

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.CreateConversationApiResult
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

internal class CreateConversationApiMapper(private val messagesApiMapper: MessagesListApiMapper) {

    suspend fun apply(
        conversationResultList: List<ConversationResult>,
        pair: Pair<MessageModel, ConversationRequest?>
    ): ConversationMessagesDTO {
        // first() throws on an empty list, so callers must pass at least one result.
        val conversationResult = conversationResultList.first()
        // Only a CreateConversationApiResult carries messages; any other result type, or a null
        // message result, yields an empty list.
        val messages = if (conversationResult is CreateConversationApiResult) {
            conversationResult.conversationMessagesApiResultList?.let {
                messagesApiMapper.apply(
                    (it.messages ?: emptyList()),
                    pair.first
                )
            }
        } else emptyList()
        return ConversationMessagesDTO(messages ?: emptyList(), conversationResult, false, null)
    }
}
