/*
 * Writes partner changes through the DAO. savePartner returns its input unchanged, not a re-read
 * row.
 */
package app.partner2

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel

class PartnerSaver(private val partnerDao: PartnerDao) {
    suspend fun savePartner(partner: PartnerModel): PartnerModel {
        partnerDao.update(partner)
        return partner
    }

    /**
     * Changes only the blocked flag, keyed by server user id.
     */
    suspend fun updateFlag(userServerId: String, blocked: Boolean) {
        partnerDao.updateBlockStatus(userServerId, blocked)
    }
}
