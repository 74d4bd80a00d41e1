package app.usecase

import app.ad.remote.AdRepository
import pt.soldatro.legacy.models.submodels.PrivateAd

/**
 * GetPrivateAdUseCase is responsible for fetching a private ad.
 */
class GetPrivateAdUseCase(private val repository: AdRepository) {

    /**
     * Executes the use case to get a private ad.
     * @param adId The ID of the ad to fetch.
     * @return The [PrivateAd] of the ad.
     */
    suspend operator fun invoke(adId: String, userToken: String): PrivateAd {
        // Suspends until the repository returns. Nothing here catches, so repository exceptions
        // reach the caller.
        return repository.getPrivateAd(adId, userToken)
    }
}
