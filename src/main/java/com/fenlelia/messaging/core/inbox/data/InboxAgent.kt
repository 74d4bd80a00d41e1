/*
 * Runs the inbox operations for the current user: each suspend call fetches the user ID at call
 * time and passes it to the repository, returning the repository's Boolean. The conversation flow
 * reads the database and needs no user ID.
 */
package com.fenlelia.messaging.core.inbox.data

import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import kotlinx.coroutines.flow.Flow

/**
 * The inbox operations of the signed-in user.
 */
class InboxAgent(
    private val inboxRepository: InboxRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
) {
    suspend fun newConversationList(): Boolean = inboxRepository.getNewConversationList(getUserIdUseCase())

    suspend fun moreConversationList(): Boolean = inboxRepository.getMoreConversationList(getUserIdUseCase())

    suspend fun initialiseConversationList(): Boolean = inboxRepository.initialiseConversationList(getUserIdUseCase())

    fun getConversationAndPartnerListFromDatabaseFlow(): Flow<List<ConversationAndPartnerModel>> =
        inboxRepository.getConversationAndPartnerListFromDatabase()
}
