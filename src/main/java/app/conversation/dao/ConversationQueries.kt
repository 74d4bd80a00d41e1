/*
 * Read-only pass-throughs to the repository: a live flow of conversations, a single loaded
 * conversation or null, and a one-shot list of all of them.
 */
package app.conversation.dao

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import kotlinx.coroutines.flow.Flow

class ConversationQueries(
    private val conversationDAO: ConversationRepository
) {

    fun observeConversations(): Flow<List<ConversationModel>> = conversationDAO.observeConversations()

    suspend fun loadConversation(): ConversationModel? = conversationDAO.loadConversation()

    suspend fun loadAllConversations(): List<ConversationModel> = conversationDAO.loadAllConversations()

}
