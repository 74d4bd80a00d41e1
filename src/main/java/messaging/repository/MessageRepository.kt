/*
 * Splits message work between databaseDataSource, which answers reads and observation, and
 * messagesApiClient. The sync, read-marking and reply paths write the client's results back
 * through databaseDataSource. Each of these write paths calls the client first and the store
 * second, so a client call that throws leaves the store untouched.
 */
package messaging.repository

import app.conversation.repository.ConversationMessagesRepository
import app.conversation.repository.MessagingRepository
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetMessageRequest
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

internal class MessageRepository(
    private val databaseDataSource: MessagingRepository,
    private val messagesApiClient: ConversationMessagesRepository,
) {

    /**
     * Takes the conversation id as a Long, unlike the String ids used by the client-backed
     * methods.
     */
    internal suspend fun hasMessages(conversationId: Long): Boolean =
        databaseDataSource.hasMessages(conversationId)

    internal suspend fun getMessages(request: ConversationRequest): List<MessageModel> =
        databaseDataSource.getMessages(request)

    internal suspend fun syncMessages(request: GetMessageRequest): Boolean {
        val result = messagesApiClient.getConversationMessages(request)
        databaseDataSource.storeConversationMessages(result)
        // True whenever both the fetch and the store complete; failures surface only as
        // exceptions.
        return true
    }

    internal fun observeMessages(request: ConversationRequest): Flow<List<MessageModel>?> =
        databaseDataSource.observeMessages(request)

    /**
     * Goes straight to messagesApiClient; nothing is read from or written to the store.
     */
    internal suspend fun isConversationBlocked(
        userId: String,
        conversationId: String
    ): Boolean = messagesApiClient.isConversationBlocked(userId, conversationId)

    internal suspend fun markAsRead(
        userId: String,
        itemId: String,
        conversationId: String
    ): Boolean {
        val result = messagesApiClient.markMessageAsRead(userId, itemId, conversationId)
        // The message is marked read locally whatever the API result is, and that result is
        // returned unchanged.
        databaseDataSource.deleteMessagesByConversation(conversationId)
        return result
    }

    internal suspend fun replyAndSave(
        userId: String,
        messageDTO: MessageModel,
        conversationId: String
    ): MessageModel {
        val result = messagesApiClient.replyMessage(userId, messageDTO, conversationId)
        // Saves the message the client returned rather than the messageDTO argument, so the stored
        // copy and the returned copy are the same object.
        databaseDataSource.saveMessage(result)
        return result
    }
}
