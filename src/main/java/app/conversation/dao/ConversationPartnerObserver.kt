/*
 * Passes the repository's flow of conversations paired with their partner models through
 * unchanged.
 */
package app.conversation.dao

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import kotlinx.coroutines.flow.Flow

class ConversationPartnerObserver(
    private val conversationDao: ConversationRepository,
) {
    fun observeConversationsWithPartners(): Flow<List<ConversationAndPartnerModel>> {
        return conversationDao.observeConversationsWithPartners()
    }
}
