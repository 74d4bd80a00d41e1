package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.MessagingConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.MessagingPartnerDAO
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import kotlinx.coroutines.flow.firstOrNull

/**
 * Finds the stored conversation of a request. A conversation that does not exist yet is created
 * locally, with its partner, from the item and partner of the request or of the create data; the
 * server gets it with the first message. Null when neither names item and partner.
 */
class ConversationExtractor(
    private val conversationDao: MessagingConversationDAO,
    private val partnerDao: MessagingPartnerDAO,
) {
    suspend fun execute(request: ConversationRequest, createConversationData: CreateConversationData?): ConversationModel? {
        if (request.hasConversationId) {
            conversationDao.getConversation(request.conversationId!!)?.let { return it }
        }
        val itemType = request.itemType ?: createConversationData?.itemType ?: return null
        val itemId = request.itemId ?: createConversationData?.itemId ?: return null
        val partnerId = request.partnerId ?: createConversationData?.partnerId ?: return null
        conversationDao.getConversation(partnerId, itemType, itemId)?.let { return it }

        val partner = partnerDao.getPartner(partnerId).firstOrNull()
            ?: PartnerModel(userServerId = partnerId).let { it.copy(id = partnerDao.insertPartner(it)) }
        val conversation = ConversationModel(itemId = itemId, itemType = itemType, partnerId = partner.id)
        conversation.id = conversationDao.insertConversation(conversation)
        return conversation
    }
}
