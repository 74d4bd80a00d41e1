/*
 * Refreshes one stored conversation from the server and reports the outcome as a Result instead of
 * throwing. It reads the current conversation snapshot, then looks up the newest locally stored
 * message that carries a server id. If no such message exists, it initialises the conversation;
 * otherwise it loads messages newer than that one.
 */
package app.conversation

import app.conversation.messages.MessagesDataSourceImpl
import app.message.store.MessageLookup
import app.messaging.requireNonNullValue
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.first
import messaging.repository.ConversationRepository

internal class ConversationRefresher(
    private val messagingAgent: MessagesDataSourceImpl,
    private val conversationRepository: ConversationRepository,
    private val newestMessageWithServerIdDAO: MessageLookup,
) {

    suspend fun refreshConversation(
        request: ConversationRequest,
    ): Result<Boolean> {
        return try {
            // first() takes only the current emission of the observed flow. A null conversation
            // ends early with success(false), not a failure.
            val conversationModel =
                conversationRepository.observeConversation(request).first()
                    ?: return Result.success(false)

            val hasMessageStubs =
                !conversationModel.pageHash.isNullOrBlank()

            requireNonNullValue(
                conversationModel.conversationServerId,
            )
            val lastServerConversationMessage =
                newestMessageWithServerIdDAO.getMessageForRequest(request)
            val lastServerMessageId =
                lastServerConversationMessage?.messageServerId

            // The Boolean comes from whichever call runs. For example, a newest server message id
            // of "m42" calls loadNewMessages(serverId, "m42"), while a null or blank id calls
            // initialiseConversation(request).
            Result.success(
                if (lastServerMessageId.isNullOrBlank()) {
                    messagingAgent
                        .initialiseConversation(request)
                } else {
                    messagingAgent.loadNewMessages(
                        conversationModel.conversationServerId!!,
                        lastServerMessageId,
                    )
                },
            )
        } catch (e: CancellationException) {
            // Cancellation must propagate instead of becoming a failed result
            throw e
        } catch (e: Throwable) {
            // Any other throwable, including one from the repository or the lookup, becomes a
            // failure, so callers handle errors through the Result.
            Result.failure(e)
        }
    }
}
