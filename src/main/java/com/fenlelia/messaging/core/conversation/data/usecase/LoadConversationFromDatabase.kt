/*
 * Hands back the repository's database flow for the conversation matching a request, without
 * transforming it.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

class LoadConversationFromDatabase(
    private val conversationRepository: ConversationRepository,
) {

    /**
     * Emitted values may be null, so collectors must handle a missing conversation.
     */
    fun execute(request: ConversationRequest): Flow<ConversationModel?> =
        conversationRepository.getConversationFromDatabase(request)
}
