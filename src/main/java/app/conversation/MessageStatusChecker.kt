/*
 * Sets up the messaging agent for a conversation, then either finds a stored message that failed
 * or loads the conversation's messages. Both public methods call verifyAgent first, so setup
 * errors are only logged and never stop the read. loadMessages returns a Result and rethrows
 * cancellation.
 */
package app.conversation

import app.conversation.messages.MessagesDataSourceImpl
import app.message.store.MessageDao
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import timber.log.Timber
import java.util.concurrent.CancellationException

class MessageStatusChecker(
    private val messagingAgent: MessagesDataSourceImpl,
    private val getMessageDAO: MessageDao,
) {

    // Failures are only logged; callers go on regardless of the outcome.
    private suspend fun verifyAgent(request: ConversationRequest) {
        try {
            messagingAgent.initialiseConversation(request)
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            Timber.tag("MESSAGING_TAG").e(t)
        }
    }

    suspend fun getFailedMessageModel(
        request: ConversationRequest,
        message: Message,
    ): MessageModel? {
        verifyAgent(request)
        // Null both when no stored message has this client id and when the stored one is not in
        // failed status.
        return getMessageDAO.getByClientId(message.clientId)?.takeIf { it.isStatusFailed() }
    }

    suspend fun loadMessages(
        request: ConversationRequest,
    ): Result<List<MessageModel>> = try {
        verifyAgent(request)
        val messages = messagingAgent.loadMessages(request)
        // Each loaded model is set to created status in place before the list is returned.
        messages.forEach { m -> m.setStatusCreated() }
        Result.success(messages)
    } catch (ce: CancellationException) {
        throw ce
    } catch (t: Throwable) {
        Result.failure(t)
    }
}
