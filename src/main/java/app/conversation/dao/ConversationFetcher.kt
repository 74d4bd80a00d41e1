/*
 * Resolves an item identifier to a stored conversation and attaches a newly configured realTime
 * value, writing it back before returning it. The other methods pass their input to
 * ConversationRepository only when it is non-empty or non-null.
 */
package app.conversation.dao

import app.messaging.ItemIdExtractor
import com.fenlelia.messaging.core.common.data.action.ConfigureRealTime
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel

class ConversationFetcher(
    private val conversationDao: ConversationRepository,
    private val configureRealTime: ConfigureRealTime,
    private val itemIdExtractor: ItemIdExtractor
) {

    suspend fun findConversation(
        userId: String,
        userName: String,
        partnerId: String,
        itemIdentifier: String?
    ): ConversationModel? {
        // The checks differ: userId is rejected only when empty, while partnerId and
        // itemIdentifier are also rejected when only whitespace.
        if (userId.isEmpty() || partnerId.isBlank() || itemIdentifier.isNullOrBlank()) {
            return null
        }
        val itemInfo = itemIdExtractor.extractItemInfo(itemIdentifier)
        val itemId = itemInfo.itemId ?: return null
        // When a type is present the type-specific lookup runs first, and a null from it still
        // falls back to the id-only lookup.
        val conversation = itemInfo.itemType?.let { conversationDao.findConversationByItem(partnerId, it, itemId) }
            ?: conversationDao.findConversationByItemId(itemId, partnerId)
            ?: return null
        conversation.realTime = configureRealTime.configure(conversation, userId, userName)
        conversationDao.updateConversation(conversation)
        return conversation
    }

    suspend fun setupRealTime(userId: String, userName: String, userToken: String) {
        if (userId.isNotEmpty() && userToken.isNotEmpty()) {
            conversationDao.setupRealTime(userId, userName, userToken, configureRealTime)
        }
    }

    suspend fun deleteConversationById(conversationId: String?) {
        if (conversationId != null) {
            conversationDao.deleteConversationById(conversationId)
        }
    }

    suspend fun clearAllConversations() {
        conversationDao.deleteAllConversations()
    }
}
