/*
 * Declares the callback contract for partner data: a listing of ads from a parameter map, a single
 * partner looked up by path, and a message sent to a partner, each reported through a Result.
 */
package pt.soldatro.core.backend.services.partner

import java.util.TreeMap

import pt.soldatro.core.backend.services.partner.api.PartnerApiDTO
import pt.soldatro.core.backend.services.partner.api.PartnerMessageRootApiDTO
import pt.soldatro.legacy.models.SearchResultApiModel

interface PartnerDataService {

    fun getAds(parameters: TreeMap<*, *>, completion: (Result<SearchResultApiModel>) -> Unit)

    fun getPartner(path: String, completion: (Result<PartnerApiDTO>) -> Unit)

    fun contactPartner(
        externalSource: String,
        message: PartnerMessageRootApiDTO,
        completion: (Result<Unit>) -> Unit
    )
}
