/*
 * Outcome of fetching region ads: ad parameters on success, a server error code with an optional
 * label, or an unrecoverable failure.
 */
package pt.soldatro.core.backend.usecases.getregioncoordinates

import pt.soldatro.core.dtos.RegionAdsParametersDTO

sealed class GetRegionAdsResult {
    class Success(val parameters: RegionAdsParametersDTO) : GetRegionAdsResult()
    class RecoverableError(private val failureCode: String, private val errorMessage: String?) : GetRegionAdsResult()
    object UnrecoverableError : GetRegionAdsResult()
}
