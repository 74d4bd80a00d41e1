/*
 * Inserts a partner, then returns the stored row read back by the id the insert returned.
 */
package app.partner2

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import kotlinx.coroutines.flow.firstOrNull

class PartnerResolver(
    private val partnerDao: PartnerDao
) {

    suspend fun resolvePartner(partner: PartnerModel): PartnerModel {
        val partnerId = partnerDao.insert(partner)
        // Falls back to the given model when the flow emits null or completes empty.
        return partnerDao.observeById(partnerId).firstOrNull() ?: partner
    }
}
