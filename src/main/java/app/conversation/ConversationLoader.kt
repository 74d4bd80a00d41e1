/*
 * Fetches a one-off snapshot of a conversation by taking the first value the repository's observe
 * flow emits.
 */
package app.conversation

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.first
import messaging.repository.ConversationRepository

class ConversationLoader(private val conversationRepository: ConversationRepository) {
    /**
     * Suspends until the flow emits, and may return null.
     */
    suspend fun getConversation(request: ConversationRequest): ConversationModel? =
        conversationRepository.observeConversation(request).first()

}
