package com.fenlelia.messaging.core.conversation.data.datasource.message

import com.fenlelia.messaging.core.common.data.repositories.source.FetchAds
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ReadMessage
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationMessagesApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessageApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetMessageRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.ReplyMessageApiRequest
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessageTypeMapper

class MessagesApiClient internal constructor(
    private val messagesApiRest: MessagesApiRest,
    private val conversationMessagesApiMapper: ConversationMessagesApiMapper,
    private val messageApiMapper: MessageApiMapper,
    private val messageTypeMapper: MessageTypeMapper,
    private val fetchAds: FetchAds,
) {
    /**
     * The conversation of the page goes through FetchAds, so it carries the item's data.
     */
    suspend fun getMessages(request: GetMessageRequest): ConversationMessagesDTO {
        val result = request.execute(messagesApiRest)
        val conversation = fetchAds.execute(listOfNotNull(result.conversationApiResult)).first()
        return conversationMessagesApiMapper.map(result, conversation, request.type)
    }

    suspend fun setConversationAsRead(userId: String, conversationId: String): Boolean =
        messagesApiRest.markConversationAsRead(userId, conversationId, ReadMessage()).isSuccessful

    suspend fun setMessageAsRead(userId: String, conversationId: String, messageId: String): Boolean =
        messagesApiRest.markMessageAsRead(userId, conversationId, messageId, ReadMessage()).isSuccessful

    /**
     * Returns the sent message updated with what the server assigned (id, date, status).
     */
    suspend fun replyMessage(userId: String, message: MessageModel, conversationId: String): MessageModel {
        val result = messagesApiRest.replyMessage(userId, conversationId, ReplyMessageApiRequest(message, messageTypeMapper))
        return messageApiMapper.map(result, message)
    }
}
