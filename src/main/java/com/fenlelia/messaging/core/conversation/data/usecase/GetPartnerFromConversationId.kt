/*
 * Passes a conversation id straight to the partner repository and returns its Flow, which emits
 * null when no partner is found.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.repository.PartnerRepository
import kotlinx.coroutines.flow.Flow

class GetPartnerFromConversationId(
    private val partnerRepository: PartnerRepository,
) {
    fun execute(conversationId: Long): Flow<PartnerModel?> {
        return partnerRepository.getPartnerFromConversationId(conversationId)
    }
}
