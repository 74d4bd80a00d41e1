/*
 * Outcome of a region lookup by district, county and parish: region parameters, a server error
 * code with an optional label, or an unrecoverable error.
 */
package pt.soldatro.core.backend.usecases.getregioncoordinates

import pt.soldatro.core.dtos.RegionParametersDTO

sealed class GetRegionCoordinatesResult {
    class Success(val parameters: RegionParametersDTO) : GetRegionCoordinatesResult()
    class RecoverableError(
        private val failureCode: String,
        private val errorMessage: String?
    ) : GetRegionCoordinatesResult()

    object UnrecoverableError : GetRegionCoordinatesResult()
}
