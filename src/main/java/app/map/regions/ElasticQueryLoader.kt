/*
 * Builds a county query from a search string through RegionService and returns the outcome as an
 * ElasticQueryResult rather than throwing on API errors.
 */
package app.map.regions

import region.RegionService
import app.network2.ApiRequestError

class ElasticQueryLoader(
    private val mapRegionRepository: RegionService,
) {

    suspend fun loadQuery(q: String): ElasticQueryResult {
        return try {

            ElasticQueryResult.Success(
                res = mapRegionRepository.buildCountyQuery(q)
            )

        } catch (e: ApiRequestError) {
            val error = e.errorModel
            val code = error?.code

            // A Failure needs both the error model and its code; if either is missing, the result
            // is Empty.
            if(error != null && code != null) {
                ElasticQueryResult.Failure(
                    failureCode = code,
                    label = error.label
                )
            } else {
                ElasticQueryResult.Empty
            }

        }
    }

}
