/*
 * Removes every row from the partners table by delegating to the partner DAO.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.partner

class DeleteAllPartnersDAO(
    private val partnerDao: MessagingPartnerDAO
) {
    suspend fun execute() {
        partnerDao.deleteAllPartners()
    }
}
