/*
 * Turns a conversation request or a local id into a Flow of the stored conversation, which emits
 * null while no row matches.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

class GetConversationDAO(private val conversationDao: MessagingConversationDAO) {

    /**
     * Looks up by the local row id.
     */
    fun execute(localId: Long): Flow<ConversationModel?> = conversationDao.getConversationFlow(localId)

    /**
     * A conversation id wins when both forms are set. With neither, throws IllegalStateException.
     */
    fun execute(request: ConversationRequest): Flow<ConversationModel?> = when {
        // Keyed by the server conversation id.
        request.hasConversationId -> conversationDao.getConversationFlow(request.conversationId!!)
        // The DAO takes partnerId, itemType, itemId in this order, which differs from
        // GetNewestMessageWithServerIdDAO, so keep the argument order when editing.
        request.hasItemTypeItemIdAndPartnerId ->
            conversationDao.getConversationFlow(request.partnerId!!, request.itemType!!, request.itemId!!)
        else -> error("Empty ConversationRequest")
    }
}
