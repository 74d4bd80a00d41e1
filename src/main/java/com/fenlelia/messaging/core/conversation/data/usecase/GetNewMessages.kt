/*
 * Brings the local copy of a conversation up to date with the server and returns the agent's
 * Boolean outcome wrapped in a Result. It looks up the stored conversation and its newest message
 * that has a server id. It loads the whole message history when either is missing, and otherwise
 * asks only for messages after that id.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.MessagingAgent
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.GetNewestMessageWithServerIdDAO
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

class GetNewMessages(
    private val messagingAgent: MessagingAgent,
    private val conversationRepository: ConversationRepository,
    private val newestMessageWithServerIdDAO: GetNewestMessageWithServerIdDAO,
) {
    /**
     * Cancellation is rethrown from onFailure so that cancelling the coroutine still stops the
     * caller instead of coming back as a failed Result.
     */
    suspend fun execute(request: ConversationRequest): Result<Boolean> = runCatching {
        val conversation = conversationRepository.getConversationFromDatabase(request)
            .first() ?: return@runCatching messagingAgent.initialiseConversationMessages(request) // Not on the device yet (opened by its id): load it whole

        val newestServerId = newestMessageWithServerIdDAO.execute(request)?.messageServerId

        val newMessagesIngested: Boolean =
            if (newestServerId.isNullOrBlank()) {
                messagingAgent.initialiseConversationMessages(request)
            } else {
                messagingAgent.getNewMessages(
                    conversation.conversationServerId!!,
                    newestServerId,
                )
            }
        newMessagesIngested
    }.onFailure { if (it is CancellationException) throw it }
}
