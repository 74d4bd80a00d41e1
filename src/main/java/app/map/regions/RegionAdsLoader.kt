/*
 * Builds ad parameters for a region from an Elasticsearch query, passing isCounty straight to
 * RegionService, and wraps the response in a RegionAdsResult.
 */
package app.map.regions

import region.RegionService
import app.network2.ApiRequestError
import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO

class RegionAdsLoader(
    private val mapRegionRepository: RegionService
) {

    suspend fun loadRegionAds(
        elasticSearchQuery: ElasticSearchQueryDTO,
        isCounty: Boolean
    ): RegionAdsResult {
        return try {

            RegionAdsResult.Success(
                res = mapRegionRepository.buildRegionAdsParameters(
                    elasticSearchQuery,
                    isCounty
                ),
            )

        } catch (e: ApiRequestError) {
            val error = e.errorModel
            val code = error?.code

            // An ApiRequestError gives Failure only when its error model and code are both
            // present, and Empty otherwise; any other exception is not caught and propagates.
            if(error != null && code != null) {
                RegionAdsResult.Failure(
                    failureCode = code,
                    label = error.label
                )
            } else {
                RegionAdsResult.Empty
            }
        }
    }

}
