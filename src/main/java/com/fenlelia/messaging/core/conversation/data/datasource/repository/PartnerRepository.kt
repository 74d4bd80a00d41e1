/*
 * Passes each look-up straight to the partner DAO and returns its Flow, which may emit null, for
 * lookups by conversation request, by conversation id or by local id.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.repository

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.GetPartnerDAO
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

/**
 * Exposes an API to manage a user partner data
 */
class PartnerRepository(
    private val partnerDAO: GetPartnerDAO
) {
    /**
     * Overloaded with getPartner(localId) below; both forms go through the DAO's execute, chosen
     * by argument type.
     */
    fun getPartner(request: ConversationRequest): Flow<PartnerModel?> = partnerDAO.execute(request)
    fun getPartnerFromConversationId(conversationId: Long): Flow<PartnerModel?> =
        partnerDAO.getPartnerFromConversationId(conversationId)
    fun getPartner(localId: Long): Flow<PartnerModel?> = partnerDAO.execute(localId)
}
