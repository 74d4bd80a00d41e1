/*
 * Clears conversations through the repository's deleteAll.
 */
package app.conversation.dao

class ConversationClearer(
    private val conversationDao: ConversationRepository
) {

    suspend fun clearConversations() = conversationDao.deleteAll()

}
