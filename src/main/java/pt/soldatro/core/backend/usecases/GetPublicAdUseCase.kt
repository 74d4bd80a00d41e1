/*
 * Suspends while the advertisement repository fetches an ad by its public id and returns that
 * result unchanged.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.advertisement.AdvertisementRepository

class GetPublicAdUseCase(
  private val repository: AdvertisementRepository
) {
  suspend fun execute(publicId: String) = repository.getPublicAd(publicId)
}
