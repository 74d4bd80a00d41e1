package app.usecase

import app.ad.remote.AdRepository
import pt.soldatro.legacy.models.AdDetailsApiModel

/**
 * GetAdDetailsUseCase is responsible for fetching the details of an ad.
 */
class GetAdDetailsUseCase(private val repository: AdRepository) {

    /**
     * Executes the use case to get the details of an ad.
     * @param adId The ID of the ad to fetch.
     * @return The [AdDetailsApiModel] of the ad.
     */
    suspend operator fun invoke(adId: String): AdDetailsApiModel {
        // Only the ad ID is sent. Unlike the private-ad lookup, no user token is passed.
        return repository.getAdDetails(adId)
    }
}
