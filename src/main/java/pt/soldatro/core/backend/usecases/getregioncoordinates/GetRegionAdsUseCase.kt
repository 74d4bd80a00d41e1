/*
 * Takes a prior region search result and asks the map region repository for matching ads or
 * coordinates, wrapping the reply or any API error in GetRegionAdsResult.
 */
package pt.soldatro.core.backend.usecases.getregioncoordinates

import pt.soldatro.core.backend.repositories.mapregionrepository.MapRegionRepository
import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO
import pt.soldatro.legacy.backend.network.ApiErrorResponse

/**
 * Gets ads region information
 */
class GetRegionAdsUseCase(
    private val mapRegionRepository: MapRegionRepository
) {


    suspend fun getRegionAds(
        queryResult: ElasticSearchQueryDTO,
        coordinatesOnly: Boolean
    ): GetRegionAdsResult {
        return try {
            // coordinatesOnly is passed straight to the repository, so its effect on the returned
            // parameters is decided there.
            val data = mapRegionRepository.searchRegionCoordinates(queryResult, coordinatesOnly)
            GetRegionAdsResult.Success(data)
        } catch (apiError: ApiErrorResponse) {
            // Same mapping as the other use cases: an error model plus a code is recoverable,
            // otherwise the result is unrecoverable.
            apiError.errorModel?.let {
                return apiError.errorModel.code?.let { errorCode ->
                    GetRegionAdsResult.RecoverableError(
                        errorCode,
                        apiError.errorModel.label
                    )
                } ?: GetRegionAdsResult.UnrecoverableError
            }
            GetRegionAdsResult.UnrecoverableError
        }
    }
}
