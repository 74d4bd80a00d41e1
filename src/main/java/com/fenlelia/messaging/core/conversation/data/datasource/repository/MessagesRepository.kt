package com.fenlelia.messaging.core.conversation.data.datasource.repository

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.message.DatabaseDataSource
import com.fenlelia.messaging.core.conversation.data.datasource.message.MessagesApiClient
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetMessageRequest
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Exposes an API to manage a user conversation data
 */
class MessagesRepository(
    private val databaseDataSource: DatabaseDataSource,
    private val messagesApiClient: MessagesApiClient
) {
    /**
     * Requests the messages from the server. Once the server has
     * responded, the received messages are inserted in the database.
     */
    suspend fun getMessages(request: GetMessageRequest): Boolean =
        try {
            messagesApiClient.getMessages(request)
        } catch (e: HttpException) {
            // A 404 on a look-up by item and partner means the conversation is new: there is
            // nothing to store yet, and false says so. Other failures surface as exceptions.
            if (e.code() == HttpURLConnection.HTTP_NOT_FOUND && request.conversationId.isEmpty()) return false
            throw e
        }.let { messageDTOCollection ->
            databaseDataSource.populate(messageDTOCollection)
            true
        }

    /**
     * Reads only the local database, so this stream reflects whatever getMessages last stored.
     */
    fun getMessagesFromDatabase(request: ConversationRequest): Flow<List<MessageModel>> =
        databaseDataSource.getMessagesFromDatabase(request)

    suspend fun getIdleMessages(request: ConversationRequest) =
        databaseDataSource.getIdleMessages(request)

    /**
     * Delete a message from the database.
     *
     * @param messageId The unique internal identifier of the message.
     */
    suspend fun deleteMessage(messageId: Long) = databaseDataSource.deleteMessage(messageId)

    /**
     * Updates only the server; unlike markMessageAsRead, nothing is written to the database here.
     */
    suspend fun markConversationAsRead(userId: String, conversationId: String) =
        messagesApiClient.setConversationAsRead(userId, conversationId)

    suspend fun markMessageAsRead(
        userId: String,
        conversationId: String,
        messageId: String
    ): Boolean {
        messagesApiClient.setMessageAsRead(userId, conversationId, messageId)
            .let { successful ->
                return successful.also {
                    // This runs whatever the server reports, and the server's result is still what
                    // is returned.
                    databaseDataSource.populateMessageAsRead(messageId)
                }
            }
    }

    suspend fun replyMessage(
        userId: String,
        message: MessageModel,
        conversationId: String
    ): MessageModel =
        messagesApiClient.replyMessage(userId, message, conversationId)
            .also {
                // Stores the message returned by the server rather than the one passed in, and
                // returns that same instance.
                databaseDataSource.populateMessage(it)
            }

    suspend fun updateAttachmentStatus(
        message: MessageModel,
        attachment: Attachment,
        attachmentStatus: Int
    ) = databaseDataSource.updateAttachmentStatus(
        message,
        attachment,
        attachmentStatus
    )
}
