/*
 * Passes partner messages, single-partner lookups and listing searches to PartnerDataService, and
 * adds an in-memory cache keyed by path for lookups only. getPartner answers from the cache when
 * that path was fetched successfully before. Otherwise it asks the service and stores a successful
 * result before handing it on. Messages and listings are never cached.
 */
package pt.soldatro.core.backend.repositories.partner

import java.util.LinkedHashMap
import java.util.TreeMap
import pt.soldatro.core.backend.services.partner.PartnerDataService
import pt.soldatro.core.backend.services.partner.api.PartnerMessageRootApiDTO
import pt.soldatro.core.dtos.PartnerDTO
import pt.soldatro.legacy.models.SearchResultApiModel

class PartnerRepository(
    private val partnerDataService: PartnerDataService,
) {
    /**
     * Entries are never removed here, so once a path is cached it is served from memory for as
     * long as this repository instance lives.
     */
    private val partnerCache: MutableMap<String, PartnerDTO> = LinkedHashMap()

    fun postPartnerMessage(
        path: String,
        message: PartnerMessageRootApiDTO,
        completion: (Result<Unit>) -> Unit,
    ) {
        partnerDataService.contactPartner(path, message, completion)
    }

    fun getPartner(
        path: String,
        completion: (Result<PartnerDTO>) -> Unit,
    ) {

        // Served from the in-memory cache when present; otherwise fetched and cached.
        val partnerDTO = partnerCache[path]

        if (partnerDTO != null) {
            completion(
                Result.success(partnerDTO)
            )
        } else {
            partnerDataService.getPartner(path) { result ->

                if (result.isSuccess) {

                    val retrievedPartnerDTO = result.getOrThrow()
                    // Only successes are stored, so a failed fetch is tried again on the next call
                    // for the same path.
                    partnerCache[path] = retrievedPartnerDTO

                    completion(
                        Result.success(retrievedPartnerDTO)
                    )
                }

                // On success exceptionOrNull is null, so the completion runs exactly once for
                // either outcome.
                result.exceptionOrNull()?.let { error ->
                    completion(
                        Result.failure(error)
                    )
                }
            }
        }
    }

    fun getPartnerListing(
        parameters: TreeMap<*, *>,
        completion: (Result<SearchResultApiModel>) -> Unit,
    ) {
        partnerDataService.getAds(parameters) { result ->
            completion(result)
        }
    }

}
