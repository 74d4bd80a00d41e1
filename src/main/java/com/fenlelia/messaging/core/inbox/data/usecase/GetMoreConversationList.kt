/*
 * Keeps paging requests to at most one per conversation id until a result is reported. The shared
 * list is filled by execute and emptied through succeeded or failed, which
 * FetchConversationsUseCase calls after each paging attempt.
 */
package com.fenlelia.messaging.core.inbox.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.UpdateConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.inbox.data.InboxAgent
import java.util.concurrent.CopyOnWriteArrayList

class GetMoreConversationList(
    private val inboxAgent: InboxAgent,
    private val updateConversationDAO: UpdateConversationDAO
) {

    var conversationModelList: CopyOnWriteArrayList<ConversationModel> = CopyOnWriteArrayList()

    suspend fun execute(conversationModel: ConversationModel): Boolean {
        // Matching is by id, so a different instance of a conversation that is already pending is
        // still refused.
        val isListed = conversationModelList.any { it.id == conversationModel.id }
        return if (!isListed) {
            conversationModelList.add(conversationModel)
            inboxAgent.moreConversationList()
        } else {
            false
        }
    }

    fun failed(conversationModel: ConversationModel) {
        // Removal uses the model's equality rather than its id.
        conversationModelList.remove(conversationModel)
    }

    suspend fun succeeded(conversationModel: ConversationModel) {
        // The flag is cleared both on this instance and in storage, so this conversation does not
        // request another page later.
        conversationModel.shouldLoadMoreConversations = false
        conversationModelList.remove(conversationModel)
        updateConversationDAO.conversationShouldNotLoadMore(conversationModel)
    }
}
