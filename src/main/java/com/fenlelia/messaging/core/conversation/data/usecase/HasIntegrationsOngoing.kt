/*
 * Answers whether the stored conversation for a request has any integration context, using one
 * read of the repository's database flow.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.firstOrNull

class HasIntegrationsOngoing(
    private val conversationRepository: ConversationRepository,
) {

    suspend fun execute(request: ConversationRequest): Boolean {
        // Only the first emission is taken; an empty flow or a null conversation ends as false.
        val conversationList = conversationRepository.getConversationFromDatabase(request).firstOrNull()
        val integrationListOngoing = conversationList?.integrationContextList ?: emptyList()
        return integrationListOngoing.isNotEmpty()
    }
}
