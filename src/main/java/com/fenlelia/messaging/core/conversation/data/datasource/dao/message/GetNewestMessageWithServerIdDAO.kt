/*
 * Finds the newest stored message of a conversation that already has a server id.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.message

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

class GetNewestMessageWithServerIdDAO(private val messageDao: MessagingMessageDAO) {
    /**
     * Unlike GetConversationDAO, an empty request gives null instead of throwing.
     */
    suspend fun execute(request: ConversationRequest): MessageModel? = when {
        // A server conversation id wins when both forms are set.
        request.hasConversationId ->
            messageDao.getNewestMessageWithServerIdFromConversationServerId(request.conversationId!!)
        // This DAO takes itemType, itemId, partnerId in that order.
        request.hasItemTypeItemIdAndPartnerId ->
            messageDao.getNewestMessageWithServerIdFromConversationInfo(request.itemType!!, request.itemId!!, request.partnerId!!)
        else -> null
    }
}
