/*
 * Resolves a district, county and parish triple into region parameters via the map region
 * repository, returning a GetRegionCoordinatesResult instead of throwing on API errors.
 */
package pt.soldatro.core.backend.usecases.getregioncoordinates

import pt.soldatro.core.backend.repositories.mapregionrepository.MapRegionRepository
import pt.soldatro.legacy.backend.network.ApiErrorResponse

/**
 * Gets the region coordinates
 */
class GetRegionCoordinatesUseCase(
    private val mapRegionRepository: MapRegionRepository
) {


    suspend fun getRegionCoordinates(
        district: String,
        county: String,
        parish: String
    ): GetRegionCoordinatesResult {
        return try {
            // All three names are passed in this order; only ApiErrorResponse is caught, so other
            // exceptions reach the caller.
            val data = mapRegionRepository.findRegion(district, county, parish)
            GetRegionCoordinatesResult.Success(data)
        } catch (apiError: ApiErrorResponse) {
            // A null error model skips the let and falls through to the final UnrecoverableError;
            // a null code hits the elvis branch instead.
            apiError.errorModel?.let {
                return apiError.errorModel.code?.let { errorCode ->
                    GetRegionCoordinatesResult.RecoverableError(
                        errorCode,
                        apiError.errorModel.label
                    )
                } ?: GetRegionCoordinatesResult.UnrecoverableError
            }
            GetRegionCoordinatesResult.UnrecoverableError
        }
    }
}
