/*
 * Holds a partner's external ad and group IDs, which are private and leave only as an
 * AdInsertionPartnerApiDTO.
 */
package pt.soldatro.adinsertionshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.adinsertionprivate.services.api.AdInsertionPartnerApiDTO

@Parcelize
class ModelAdInsertionPartner(
        private val externalAdID: String,
        private val externalGroupID: String
) : Parcelable {
    fun toApiDto() = AdInsertionPartnerApiDTO(externalAdID, externalGroupID)
}
