/*
 * Passes the inbox agent's database flow of conversation-and-partner records through unchanged, so
 * each collector receives whatever lists that flow emits.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import com.fenlelia.messaging.core.inbox.data.InboxAgent
import kotlinx.coroutines.flow.Flow

class LoadConversationAndPartnerListFromDatabase(
    private val inboxAgent: InboxAgent,
) {
    fun executeFlow(): Flow<List<ConversationAndPartnerModel>> =
        inboxAgent.getConversationAndPartnerListFromDatabaseFlow()
}
