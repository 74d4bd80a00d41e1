/*
 * Writes partner changes through MessagingPartnerDAO and discards the affected-row counts, so
 * callers cannot tell whether any row matched; execute returns the given model unchanged.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.partner

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel

class UpdatePartnerDAO(
    private val partnerDao: MessagingPartnerDAO
) {

    suspend fun execute(partnerModel: PartnerModel): PartnerModel {
        partnerDao.updatePartner(partnerModel)
        return partnerModel
    }

    suspend fun markAsBlocked(partnerId: String?, blocked: Boolean) {
        partnerDao.markAsBlocked(partnerId, blocked)
    }
}
