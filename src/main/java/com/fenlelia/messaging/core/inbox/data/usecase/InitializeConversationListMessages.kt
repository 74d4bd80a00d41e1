package com.fenlelia.messaging.core.inbox.data.usecase

import com.fenlelia.messaging.core.conversation.data.MessagingAgent
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.UpdateConversationDAO
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestFromConversationModel
import com.fenlelia.messaging.core.conversation.data.usecase.GetMessageTemplateList
import com.fenlelia.messaging.core.inbox.data.InboxRepository
import kotlinx.coroutines.flow.first

/**
 * Loads the messages of every stored conversation that has not been initialised yet, then marks it
 * initialised and fetches its suggested replies.
 */
class InitializeConversationListMessages(
    private val inboxRepository: InboxRepository,
    private val updateConversationDAO: UpdateConversationDAO,
    private val messagingAgent: MessagingAgent,
    private val conversationRequestFromConversationModel: ConversationRequestFromConversationModel,
    private val getMessageTemplateList: GetMessageTemplateList,
) {
    suspend fun syncConversations() {
        inboxRepository.getConversationListFromDatabase().first()
            .filter { it.initializedStatus != INITIALIZED }
            .forEach { conversation ->
                // Messages are fetched before the status changes, so a failure leaves the
                // conversation for the next sync.
                val request = conversationRequestFromConversationModel.execute(conversation)
                messagingAgent.initialiseConversationMessages(request)
                conversation.initializedStatus = INITIALIZED
                updateConversationDAO.execute(conversation)
                getMessageTemplateList.execute(request, null)
            }
    }

    private companion object {
        const val INITIALIZED = 1
    }
}
