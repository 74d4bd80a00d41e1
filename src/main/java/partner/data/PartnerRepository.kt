/*
 * Wraps PartnerApi and keeps each successfully fetched partner in an in-memory map keyed by path
 * for as long as the repository exists. Sending messages and searching ads go straight to the API
 * with no caching.
 */
package partner.data

import data.partner.PartnerApi
import pt.soldatro.core.backend.services.partner.api.PartnerMessageRootApiDTO
import pt.soldatro.core.dtos.PartnerDTO
import pt.soldatro.legacy.models.SearchResultApiModel
import java.util.TreeMap

class PartnerRepository(partnerDataService: PartnerApi) {

    private val dataService = partnerDataService
    private val partnerCache = mutableMapOf<String, PartnerDTO>()

    fun sendMessage(path: String, message: PartnerMessageRootApiDTO, completion: (Result<Unit>) -> Unit) {
        dataService.sendMessage(path, message, completion)
    }
    fun fetchPartner(
        path: String,
        completion: (Result<PartnerDTO>) -> Unit
    ) {
        // On a cache hit, completion runs before this method returns. On a miss, it runs when the
        // API callback does. Failures are never cached, so the next call retries.
        val cahced = partnerCache[path]
        if (cahced != null) {
            completion(Result.success(cahced))
        } else {
            dataService.getPartner(path) {
                it.onSuccess { partner ->
                    partnerCache[path] = partner
                    completion(Result.success(partner))
                }
                it.onFailure {
                    completion(Result.failure(it))
                }
            }
        }
    }

    fun searchAds(
        parameters: TreeMap<String, List<String>>,
        completion: (Result<SearchResultApiModel>) -> Unit
    ) {
        dataService.search(parameters) { result -> completion(result) }
    }

}
