/*
 * Exposes a conversation as a Flow by passing the request straight to the data source. The class
 * and its method are open, so subclasses can override the lookup.
 */
package messaging.repository

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.datasource.ConversationDataSource
import kotlinx.coroutines.flow.Flow

internal open class ConversationRepository(
    private val conversationDataSource: ConversationDataSource,
) {
    open fun observeConversation(request: ConversationRequest): Flow<ConversationModel?> =
        conversationDataSource.observeConversation(request)
}
