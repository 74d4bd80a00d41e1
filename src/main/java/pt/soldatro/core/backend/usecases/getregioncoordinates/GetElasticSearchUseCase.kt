/*
 * Runs a region search query through the map region repository and wraps the outcome in
 * GetElasticSearchResult, mapping API errors by their error model.
 */
package pt.soldatro.core.backend.usecases.getregioncoordinates

import pt.soldatro.core.backend.repositories.mapregionrepository.MapRegionRepository
import pt.soldatro.legacy.backend.network.ApiErrorResponse

/**
 * Searches region information
 */
class GetElasticSearchUseCase(
    private val mapRegionRepository: MapRegionRepository
) {


    suspend fun search(
        query: String
    ): GetElasticSearchResult {
        return try {
            val data = mapRegionRepository.searchRegions(query)
            GetElasticSearchResult.Success(data!!)
        } catch (apiError: ApiErrorResponse) {
            // The early return bypasses the try expression's value; only an error model with a
            // non-null code gives RecoverableError, so a present code with a null label is still
            // recoverable.
            apiError.errorModel?.let {
                return apiError.errorModel.code?.let { errorCode ->
                    GetElasticSearchResult.RecoverableError(
                        errorCode,
                        apiError.errorModel.label
                    )
                } ?: GetElasticSearchResult.UnrecoverableError
            }
            GetElasticSearchResult.UnrecoverableError
        }
    }
}
