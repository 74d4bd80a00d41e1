package app.conversation.dao

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel

class ConversationSaver(
    private val conversationDao: ConversationRepository,
) {
    // Updates or inserts the conversation, then reloads it; falls back to the given model if nothing is stored.
    suspend fun saveConversation(conversation: ConversationModel): ConversationModel {
        // An existing id is kept after the update; otherwise the value returned by the insert
        // becomes the id to reload.
        val id = when {
            conversation.hasId() -> {
                conversationDao.updateConversation(conversation)
                conversation.id
            }
            else -> conversationDao.insertConversation(conversation)
        }
        return conversationDao.loadConversationById(id) ?: conversation
    }

}
