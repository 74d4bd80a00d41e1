/*
 * Passes conversation queries to ConversationRepository. The two observe methods hand back its
 * flows directly. Each suspend check first reads the session id from SessionIdProvider, then
 * returns the Boolean from one repository call made with that id.
 */
package app.conversation.list

import app.session.SessionIdProvider
import kotlinx.coroutines.flow.Flow
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel

class ConversationListUseCase(
    private val repository: ConversationRepository,
    private val getUserIdUseCase: SessionIdProvider
) {
    /**
     * The flow is returned unchanged, with no mapping or filtering added here.
     */
    fun getConversationsAndPartners(): Flow<List<ConversationAndPartnerModel>> {
        return repository.observeConversationsWithPartners()
    }
    fun getConversations(): Flow<List<ConversationModel>>{
        return repository.observeConversations()
    }
    suspend fun hasPartnerConversation(): Boolean{
        // The session id is fetched again on every call rather than cached in this class.
        val userId = getUserIdUseCase.getSessionId()
        return repository.syncConversationsPage(userId)
    }
    suspend fun hasArchivedConversation(): Boolean{
        val userId = getUserIdUseCase.getSessionId()
        return repository.refreshInboxState(userId)
    }
    suspend fun hasBlockedConversation(): Boolean{
        val userId = getUserIdUseCase.getSessionId()
        return repository.syncMessagesForConversation(userId)
    }
}
