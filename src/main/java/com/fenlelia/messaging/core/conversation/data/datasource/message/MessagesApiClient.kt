package com.fenlelia.messaging.core.conversation.data.datasource.message

import com.fenlelia.messaging.core.common.data.repositories.source.FetchAds
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.GetNewestMessageWithServerIdDAO
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationMessagesApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessageApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetMessageRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.ReplyMessageApiRequest
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessageTypeMapper
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

class MessagesApiClient internal constructor(
    private val messagesApiRest: MessagesApiRest,
    private val conversationMessagesApiMapper: ConversationMessagesApiMapper,
    private val messageApiMapper: MessageApiMapper,
    private val messageTypeMapper: MessageTypeMapper,
    private val fetchAds: FetchAds,
    private val newestMessageWithServerIdDAO: GetNewestMessageWithServerIdDAO,
) {
    /**
     * The conversation of the page goes through FetchAds, so it carries the item's data.
     */
    suspend fun getMessages(request: GetMessageRequest): ConversationMessagesDTO {
        val result = request.execute(messagesApiRest)
        val conversation = fetchAds.execute(listOfNotNull(result.conversationApiResult)).first()
        return conversationMessagesApiMapper.map(result, conversation, request.type)
    }

    /**
     * Marks the conversation read up to its newest stored message; without one there is nothing
     * to mark.
     */
    suspend fun setConversationAsRead(userId: String, conversationId: String): Boolean {
        val newest = newestMessageWithServerIdDAO.execute(ConversationRequest(conversationId = conversationId))
            ?.messageServerId ?: return true
        return setMessageAsRead(userId, conversationId, newest)
    }

    suspend fun setMessageAsRead(userId: String, conversationId: String, messageId: String): Boolean =
        messagesApiRest.markMessageAsRead(userId, conversationId, messageId).isSuccessful

    /**
     * Returns the sent message updated with what the server assigned (id, date, status).
     */
    suspend fun replyMessage(userId: String, message: MessageModel, conversationId: String): MessageModel {
        val result = messagesApiRest.replyMessage(userId, conversationId, ReplyMessageApiRequest(message, messageTypeMapper))
        return messageApiMapper.map(result, message)
    }
}
