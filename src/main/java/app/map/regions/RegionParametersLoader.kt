/*
 * Builds region parameters from district, city and neighbourhood ids, passed to RegionService in
 * that order, and wraps the response or API error in a RegionParametersResult.
 */
package app.map.regions

import region.RegionService
import app.network2.ApiRequestError

class RegionParametersLoader(
    private val mapRegionRepository: RegionService
) {

    suspend fun loadRegionParameters(
        districtId: Int,
        cityId: Int,
        neighbourhoodId: Int
    ) : RegionParametersResult {
        return try {

            RegionParametersResult.Success(
                res = mapRegionRepository.buildRegionParameters(
                    districtId,
                    cityId,
                    neighbourhoodId
                ),
            )

        } catch (e: ApiRequestError) {
            val error = e.errorModel
            val code = error?.code

            // An error with no model or no code becomes Empty rather than Failure; exceptions
            // other than ApiRequestError are not caught here.
            if(error != null && code != null) {
                RegionParametersResult.Failure(
                    failureCode = code,
                    label = error.label
                )
            } else {
                RegionParametersResult.Empty
            }
        }
    }

}
