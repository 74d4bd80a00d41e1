/*
 * Deletes every stored partner row through the DAO.
 */
package app.partner2

class PartnerCleaner(private val partnerDao: PartnerDao) {

    suspend fun clearPartners() {
        partnerDao.deleteAll()
    }
}
