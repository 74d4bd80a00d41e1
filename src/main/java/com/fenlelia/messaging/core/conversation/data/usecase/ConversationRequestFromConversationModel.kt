package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.GetPartnerDAO
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.firstOrNull

/**
 * The request that names a stored conversation; its partnerId is the partner's server id.
 */
class ConversationRequestFromConversationModel(private val getPartnerDAO: GetPartnerDAO) {
    suspend fun execute(conversation: ConversationModel): ConversationRequest =
        ConversationRequest(
            conversationId = conversation.conversationServerId,
            partnerId = getPartnerDAO.execute(conversation.partnerId).firstOrNull()?.userServerId,
            itemType = conversation.itemType,
            itemId = conversation.itemId,
        )
}
