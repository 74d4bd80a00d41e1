/*
 * Passes a numeric partner id straight to the repository and returns its observable flow of that
 * partner, which may emit null.
 */
package app.conversation

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import kotlinx.coroutines.flow.Flow
import messaging.repository.PartnerRepository

internal class PartnerByIdFlowProvider(
    private val partnerRepository: PartnerRepository,
) {
    fun getPartner(partnerId: Long): Flow<PartnerModel?> = partnerRepository.observePartner(partnerId)
}
