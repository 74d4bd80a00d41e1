package pt.soldatro.adinsertionprivate.services.api

import pt.soldatro.adinsertionprivate.dtos.AdInsertionPartnerDTO
import rh.i_2

/**
 * Both IDs are non-nullable, so a partner always carries both strings.
 */
@i_2
class AdInsertionPartnerApiDTO(
    override val externalAdID: String,
    override val externalGroupID: String
) : AdInsertionPartnerDTO
