/*
 * Fills missing conversation and partner fields of a request by taking the first emission of
 * repository flows. The conversation lookup runs when an id or item field is missing. The partner
 * lookup runs when the partner id is missing.
 */
package app.conversation

import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.first
import messaging.repository.ConversationRepository
import messaging.repository.PartnerRepository

class ConversationRequestEnricher(
    private val conversationRepository: ConversationRepository,
    private val partnerRepository: PartnerRepository
){
    suspend fun enrichRequest(conversationRequest: ConversationRequest): ConversationRequest {
        var enrichedRequest = conversationRequest

        if (conversationRequest.hasNoConversationId || conversationRequest.hasNoItemTypeAndItemId) {
            val conversation = conversationRepository.observeConversation(conversationRequest).first()
            enrichedRequest =
                conversationRequest.copyFromConversationModel(conversation)
        }
        // The partner lookup is based on the request as it was passed in
        if (conversationRequest.hasNoPartnerId) {
            val partner = partnerRepository.observePartner(conversationRequest).first()
            // Copies from enrichedRequest so the conversation fields filled above are kept; a null
            // partner sets userServerId to null.
            enrichedRequest =
                enrichedRequest.copy(userServerId = partner?.userServerId)
        }
        return enrichedRequest
    }
}
