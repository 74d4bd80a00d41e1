/*
 * Fills in missing fields of a conversation request from stored data. If the conversation id or
 * the item type and id are missing, it copies fields from the first conversation the repository
 * emits. If the partner id is missing, it sets partnerId from the partner's userServerId.
 * Repository errors are not wrapped and propagate as exceptions.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationRepository
import com.fenlelia.messaging.core.conversation.data.datasource.repository.PartnerRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

import kotlinx.coroutines.flow.first

class UpdateConversationRequest constructor(
    private val conversationRepository: ConversationRepository,
    private val partnerRepository: PartnerRepository,
) {

    suspend fun execute(requestParameter: ConversationRequest): ConversationRequest {
        val conversationRequest = requestParameter.let {
            // Either gap triggers a database lookup. A request with both set passes through this
            // step unchanged.
            if (it.hasNoConversationId || it.hasNoItemTypeAndItemId) {
                // The emitted model may be null and is passed to copyFromConversationModel as is.
                conversationRepository.getConversationFromDatabase(it).first()
                    .let { conversation: ConversationModel? ->
                        requestParameter.copyFromConversationModel(conversation)
                    }
            } else {
                it
            }
        }

        // This check and the partner lookup use the original requestParameter, not the updated
        // copy. A null partner leaves partnerId null in the result.
        if (requestParameter.hasNoPartnerId) {
            partnerRepository.getPartner(requestParameter).first().let { partnerModel: PartnerModel? ->
                return conversationRequest.copy(partnerId = partnerModel?.userServerId)
            }
        }

        return conversationRequest
    }
}
