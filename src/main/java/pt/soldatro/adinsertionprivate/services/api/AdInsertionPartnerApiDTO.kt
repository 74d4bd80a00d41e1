/*
 * Carries a partner's external ad and group identifiers as a kotlinx-serializable implementation
 * of the partner DTO.
 */
package pt.soldatro.adinsertionprivate.services.api

import pt.soldatro.adinsertionprivate.dtos.AdInsertionPartnerDTO
import kotlinx.serialization.Serializable

@Serializable
class AdInsertionPartnerApiDTO(
    val externalAdID: String,
    val externalGroupID: String
) : AdInsertionPartnerDTO
