/*
 * Deletes a stored conversation and its messages, found by server id or by item and partner.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation

import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.MessagingMessageDAO
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

/**
 * Removes a conversation with its messages; messages go first, as they point at the conversation.
 */
class DeleteConversationDAO(
    private val conversationDao: MessagingConversationDAO,
    private val messageDao: MessagingMessageDAO,
) {
    /**
     * Returns true only when a conversation row was removed. A request with neither form deletes
     * nothing and returns false.
     */
    suspend fun execute(request: ConversationRequest): Boolean = when {
        // A server id takes priority over the item/partner form when both are set.
        request.hasConversationId -> {
            messageDao.deleteMessages(request.conversationId!!)
            // The messages are removed even when no conversation row matches, and then the result
            // is false.
            conversationDao.deleteConversation(request.conversationId) > 0
        }
        request.hasItemTypeItemIdAndPartnerId -> {
            // The same item/partner triple is used for both deletes, so messages and conversation
            // match.
            messageDao.deleteMessages(request.itemId!!, request.itemType!!, request.partnerId!!)
            conversationDao.deleteConversation(request.itemId, request.itemType, request.partnerId) > 0
        }
        else -> false
    }
}
