/*
 * Outcome of a county query lookup: the query DTO, an error code with an optional label, or Empty.
 */
package app.map.regions

import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO

sealed class ElasticQueryResult {

    class Success(val res: ElasticSearchQueryDTO) : ElasticQueryResult()
    class Failure(private val failureCode: String, private val label: String?) : ElasticQueryResult()

    object Empty : ElasticQueryResult()

}
