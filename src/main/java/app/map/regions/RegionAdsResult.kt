/*
 * Outcome of loading region ad parameters: the DTO, an error code with an optional label, or
 * Empty.
 */
package app.map.regions

import pt.soldatro.core.dtos.RegionAdsParametersDTO

sealed class RegionAdsResult {

    class Success(val res: RegionAdsParametersDTO) : RegionAdsResult()
    class Failure(private val failureCode: String, private val label: String?) : RegionAdsResult()

    object Empty : RegionAdsResult()

}
