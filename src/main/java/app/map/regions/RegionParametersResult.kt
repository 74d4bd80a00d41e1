/*
 * Outcome of loading region parameters: the DTO, a failure code with an optional label, or Empty.
 */
package app.map.regions

import pt.soldatro.core.dtos.RegionParametersDTO

sealed class RegionParametersResult {

    class Success(val res: RegionParametersDTO) : RegionParametersResult()
    class Failure(private val failureCode: String, private val label: String?) : RegionParametersResult()

    object Empty : RegionParametersResult()
}
