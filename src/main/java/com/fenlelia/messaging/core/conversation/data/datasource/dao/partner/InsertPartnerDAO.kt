/*
 * Inserts a partner, then reads it back by its new row id, returning the first emitted row or the
 * given model if that emission is null.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.partner

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel

import kotlinx.coroutines.flow.firstOrNull

class InsertPartnerDAO(
    val partnerDao: MessagingPartnerDAO
) {

    suspend fun execute(partnerModel: PartnerModel): PartnerModel {
        val partnerId = partnerDao.insertPartner(partnerModel)
        return partnerDao.getPartner(partnerId).firstOrNull() ?: partnerModel
    }
}
