/*
 * Exposes partner lookups as flows by passing them straight to the partner repository, so
 * collectors receive whatever it emits, including null values.
 */
package app.session

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow
import messaging.repository.PartnerRepository

class PartnerFlowProvider(private val partnerRepository: PartnerRepository) {
    fun getPartnerById(partnerId: Long): Flow<PartnerModel?> = partnerRepository.getPartnerById(partnerId)

    fun getPartnersForRequest(request: ConversationRequest): Flow<PartnerModel?> =
        partnerRepository.getPartnersForRequest(request)
}
