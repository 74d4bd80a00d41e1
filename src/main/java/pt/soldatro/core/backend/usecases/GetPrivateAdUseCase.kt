/*
 * Suspends while the advertisement repository fetches a private ad by account id and ad id,
 * returning its result directly.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.advertisement.AdvertisementRepository

class GetPrivateAdUseCase(
  private val repository: AdvertisementRepository
) {
  suspend fun execute(accountId: String, id: String) = repository.getPrivateAd(accountId, id)
}
