/*
 * Exposes a conversation stored in the local database as a Flow, looked up either by a full
 * ConversationRequest or by its local numeric id. Both overloads hand the call straight to
 * ConversationDataSource.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.repository

import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.conversation.data.datasource.ConversationDataSource
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

import kotlinx.coroutines.flow.Flow

/**
 * The class and its methods are open so that they can be overridden.
 */
@Mockable
public open class ConversationRepository(
    private val conversationDataSource: ConversationDataSource,
) {
    public open fun getConversationFromDatabase(request: ConversationRequest): Flow<ConversationModel?> {
        return conversationDataSource.getConversationFromDatabase(request)
    }

    public open fun getConversationFromDatabase(localConversationId: Long): Flow<ConversationModel?> {
        return conversationDataSource.getConversationFromDatabase(localConversationId)
    }
}
