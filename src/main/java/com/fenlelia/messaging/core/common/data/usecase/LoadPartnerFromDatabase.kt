/*
 * Reads a stored partner from the partner repository, either by conversation request or by numeric
 * partner id, and returns its Flow directly.
 */
package com.fenlelia.messaging.core.common.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.repository.PartnerRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

class LoadPartnerFromDatabase(private val partnerRepository: PartnerRepository) {
    /**
     * Both overloads only forward to the repository; the Flow's values may be null.
     */
    fun execute(request: ConversationRequest): Flow<PartnerModel?> = partnerRepository.getPartner(request)

    fun execute(partnerId: Long): Flow<PartnerModel?> = partnerRepository.getPartner(partnerId)
}
