/*
 * Keeps the local conversation store in step with the inbox service. Each suspend method first
 * calls InboxApiClient and then writes the result through DatabaseDataSource, so a local write
 * only happens after the remote call returns. Readers never query the server directly: the two
 * observe methods expose database Flows, which reflect whatever the sync methods last stored. Most
 * Boolean results report whether the server returned anything.
 */
package app.conversation.list

import com.fenlelia.messaging.core.inbox.data.datasource.InboxApiClient
import com.fenlelia.messaging.core.conversation.data.datasource.message.DatabaseDataSource
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.DeleteConversationDTO
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

class ConversationRepository(
    private val inboxApiClient: InboxApiClient,
    private val databaseDataSource: DatabaseDataSource,
) {
    /**
     * Deletes locally whatever the server reports as deleted. An empty list is still passed to
     * deleteConversations. The result is true only when at least one conversation was reported.
     */
    suspend fun syncConversations(userId: String, token: String): Boolean {
        val deletedConversations =
            inboxApiClient.checkDeletedConversation(userId, token)
        databaseDataSource.deleteConversations(deletedConversations)
        return deletedConversations.isNotEmpty()
    }

    /**
     * Runs the same deletion sync without a token, through checkAllDeletedConversations, and
     * reports no result.
     */
    suspend fun refreshConversations(userId: String) {
        val deletedConversations = inboxApiClient.checkAllDeletedConversations(userId = userId)
        databaseDataSource.deleteConversations(deletedConversations)

    }

    suspend fun sendMessage(
        userId: String,
        clientMessage: MessageModel,
        clientConversation: ConversationRequest,
        token: String,
    ): MessageModel? {
        val dtoResult = inboxApiClient.createConversation(
            userId,
            clientMessage,
            clientConversation,
            token
        )

        // The whole returned conversation is stored, but only its first message is handed back.
        // The result is null when the response holds no messages.
        databaseDataSource.storeConversationMessages(dtoResult)
        return dtoResult.messages.firstOrNull()
    }

    suspend fun deleteConversation(
        userId: String,
        clientConversation: ConversationRequest,
        token: String,
    ): DeleteConversationDTO {
        val deleteConversationResult = inboxApiClient.deleteConversation(
            userId,
            clientConversation,
            token
        )
        val isSuccess = deleteConversationResult.isSuccess
        // The local delete runs whether or not the remote delete succeeded, with the outcome
        // passed on as isSuccess. The DTO is returned unchanged either way.
        databaseDataSource.deleteConversation(clientConversation, isSuccess)
        return deleteConversationResult
    }

    fun observeConversationsWithPartners(): Flow<List<ConversationAndPartnerModel>> {
        return databaseDataSource.getConversationsWithPartners()
    }

    fun observeConversations(): Flow<List<ConversationModel>> {
        return databaseDataSource.getConversations()

    }

    suspend fun refreshInboxState(userId: String): Boolean {
        // Fetches the oldest conversations for the user. A false result means the server returned
        // none, so nothing new was stored.
        val storeResult = inboxApiClient.getOldestConversations(userId = userId)
        databaseDataSource.storeConversationResults(storeResult)
        return storeResult.isNotEmpty()
    }

    suspend fun syncMessagesForConversation(userId: String): Boolean {
        // Fetches the newest conversations for the user rather than messages of a single
        // conversation, and stores them the same way.
        val storeResult = inboxApiClient.getNewestConversations(userId = userId)
        databaseDataSource.storeConversationResults(storeResult)
        return storeResult.isNotEmpty()
    }

    suspend fun syncConversationsPage(userId: String): Boolean {
        // Fetches and stores the first page of conversations. The result is true when that page is
        // not empty.
        val storeResult = inboxApiClient.getFirstPageConversations(userId = userId)
        databaseDataSource.storeConversationResults(storeResult)
        return storeResult.isNotEmpty()
    }
}
