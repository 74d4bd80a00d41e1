/*
 * Passes the given sorted parameter map to the partner repository's listing request and forwards
 * its result unchanged to the caller's completion.
 */
package pt.soldatro.core.backend.usecases

import java.util.TreeMap
import pt.soldatro.core.backend.repositories.partner.PartnerRepository

class GetPartnerListingUseCase(
  private val partnerRepository: PartnerRepository
) {
  fun execute(parameters: TreeMap<*, *>, completion: (Result<*>) -> Unit) {
    partnerRepository.getPartnerListing(parameters) {
      completion(it)
    }
  }
}
