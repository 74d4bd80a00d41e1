/*
 * Keeps the local conversation store in step with the server: each suspend method calls
 * InboxApiClient first and then writes its response through DatabaseDataSource before returning.
 * The UI reads only the database Flows, so it sees data after those writes land. Boolean results
 * report whether the server sent back anything, not whether the database write changed rows.
 */
package com.fenlelia.messaging.core.inbox.data

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.DeleteConversationDTO
import com.fenlelia.messaging.core.conversation.data.datasource.message.DatabaseDataSource
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.inbox.data.datasource.InboxApiClient
import kotlinx.coroutines.flow.Flow

class InboxRepository(
    private val inboxApiClient: InboxApiClient,
    private val databaseDataSource: DatabaseDataSource,
) {

    /**
     * The response is stored even when empty, and true comes back only when it holds at least one
     * entry, so a caller can stop fetching once false is returned.
     */
    suspend fun getNewConversationList(userId: String): Boolean {
        val conversationMessagesDTO = inboxApiClient.getNewConversationList(userId)
        databaseDataSource.populate(conversationMessagesDTO)
        return conversationMessagesDTO.isNotEmpty()
    }

    /**
     * Uses the same store-then-report pattern as getNewConversationList, differing only in which
     * API call supplies the data.
     */
    suspend fun getMoreConversationList(userId: String): Boolean {
        val conversationMessagesDTO = inboxApiClient.getMoreConversationList(userId)
        databaseDataSource.populate(conversationMessagesDTO)
        return conversationMessagesDTO.isNotEmpty()
    }

    suspend fun initialiseConversationList(userId: String): Boolean {
        val conversationMessagesDTO = inboxApiClient.initialiseConversationList(userId)
        databaseDataSource.populate(conversationMessagesDTO)
        return conversationMessagesDTO.isNotEmpty()
    }

    /**
     * No network call is made here; the flow emits whatever earlier populate calls have written.
     */
    fun getConversationListFromDatabase(): Flow<List<ConversationModel>> =
        databaseDataSource.getConversationListFromDatabase()

    fun getConversationAndPartnerListFromDatabase(): Flow<List<ConversationAndPartnerModel>> =
        databaseDataSource.getConversationListAndPartnerFromDatabase()

    /**
     * The check result goes straight to populateDeleteConversations, and nothing is returned,
     * unlike checkCacheConversation.
     */
    suspend fun checkCacheConversations(userId: String) {
        val result = inboxApiClient.checkConversations(userId)
        databaseDataSource.populateDeleteConversations(result)
    }

    suspend fun checkCacheConversation(
        userId: String,
        conversationId: String
    ): Boolean {
        val conversationList =
            inboxApiClient.checkConversation(userId, conversationId)
        databaseDataSource.populateDeleteConversations(conversationList)
        // True when the server check returned any entries for this conversation.
        return conversationList.isNotEmpty()
    }

    suspend fun createConversation(
        userId: String,
        message: MessageModel,
        request: ConversationRequest,
        subject: String?
    ): MessageModel? {
        val conversationMessageDto: ConversationMessagesDTO =
            inboxApiClient.createConversation(
                userId,
                message,
                request,
                subject
            )
        databaseDataSource.populate(conversationMessageDto)
        // The whole response is stored first, then only its first message is returned, or null
        // when the messages list is empty.
        return conversationMessageDto.messages.firstOrNull()
    }

    suspend fun deleteConversation(
        userId: String,
        conversationRequest: ConversationRequest,
        bulkRequestId: String?
    ): DeleteConversationDTO {
        val conversationMessageDTO = inboxApiClient.deleteConversation(
            userId, conversationRequest, bulkRequestId
        )
        // The success flag is handed to the database step, while the full DTO is returned to the
        // caller in either case.
        val conversationDeleted = conversationMessageDTO.isSuccess
        databaseDataSource.populateRemovedConversation(
            conversationRequest, conversationDeleted
        )
        return conversationMessageDTO
    }
}
