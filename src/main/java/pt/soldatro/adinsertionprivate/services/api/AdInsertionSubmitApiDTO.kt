package pt.soldatro.adinsertionprivate.services.api

import app.auth.LocationIds
import pt.soldatro.adinsertionprivate.dtos.AdInsertionParametersValueDTO
import pt.soldatro.adinsertionprivate.dtos.AdInsertionSubmitDTO
import rh.i_2

/**
 * Price is a whole Int, not a decimal; params are keyed by name, so one name holds one value.
 */
@i_2
class AdInsertionSubmitApiDTO(
    override val author: AdInsertionAuthorApiDTO,
    override val location: LocationIds,
    override val partner: AdInsertionPartnerApiDTO,
    override val type: String,
    override val images: List<String>,
    override val category: String,
    override val subject: String,
    override val body: String,
    override val price: Int,
    override val params: Map<String, AdInsertionParametersValueDTO>
) : AdInsertionSubmitDTO
