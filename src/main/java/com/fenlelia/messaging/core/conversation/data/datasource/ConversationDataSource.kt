/*
 * Reads a stored conversation as a Flow, either by request or by local row id, by delegating to
 * GetConversationDAO.
 */
package com.fenlelia.messaging.core.conversation.data.datasource

import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.GetConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

class ConversationDataSource(private val getConversationDAO: GetConversationDAO) {
    /**
     * Same rules as GetConversationDAO: a server id wins, and a request with neither form throws
     * IllegalStateException.
     */
    fun getConversationFromDatabase(request: ConversationRequest): Flow<ConversationModel?> =
        getConversationDAO.execute(request)

    /**
     * Looks up by the local row id, not by the server conversation id.
     */
    fun getConversationFromDatabase(localConversationId: Long): Flow<ConversationModel?> =
        getConversationDAO.execute(localConversationId)
}
