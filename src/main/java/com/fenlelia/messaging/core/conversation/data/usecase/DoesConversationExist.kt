/*
 * Looks up a conversation in the database for a request and returns the first model the flow
 * emits, or null.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.firstOrNull

class DoesConversationExist(private val conversationRepository: ConversationRepository) {

    suspend fun execute(request: ConversationRequest): ConversationModel? {
        // firstOrNull takes one value and stops collecting, so null comes back when the flow
        // completes without emitting.
        return conversationRepository.getConversationFromDatabase(request).firstOrNull()
    }
}
