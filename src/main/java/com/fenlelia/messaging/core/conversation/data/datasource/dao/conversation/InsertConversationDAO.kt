/*
 * Stores a conversation by inserting it when it has no id and updating it otherwise, then returns
 * the row read back by its local id, or the given model if that read finds nothing.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel

class InsertConversationDAO(
    private val conversationDao: MessagingConversationDAO
) {

    suspend fun execute(conversationModel: ConversationModel): ConversationModel? {
        val conversationIdToSearch = when {
            !conversationModel.hasId() -> conversationDao.insertConversation(conversationModel)
            else -> {
                conversationDao.updateConversation(conversationModel)
                conversationModel.id
            }
        }
        return conversationDao.getConversation(conversationIdToSearch) ?: conversationModel
    }

}
