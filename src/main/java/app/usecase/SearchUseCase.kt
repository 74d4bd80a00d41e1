/*
 * Sends partner search parameters, kept sorted by key in a TreeMap, to PartnerRepository and
 * forwards its result unchanged.
 */
package app.usecase

import java.util.TreeMap
import partner.data.PartnerRepository
import pt.soldatro.legacy.models.SearchResultApiModel

class SearchUseCase(
    private val partnerRepository: PartnerRepository,
) {
    fun searchPartners(parameters: TreeMap<String, List<String>>, completion: (Result<SearchResultApiModel?>) -> Unit) {
        partnerRepository.searchAds(parameters) { result ->
            completion(result)
        }
    }

}
